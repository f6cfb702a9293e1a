/*
 * Response that extends AbstractResponseVO and carries one list of policy list items.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class PolicyListResponseVO extends AbstractResponseVO {
	
	/**
	 * 保单列表
	 */
	private List<PolicyListItemVO> policyList;

	public List<PolicyListItemVO> getPolicyList() {
		return policyList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through the getter.
	 */
	public void setPolicyList(List<PolicyListItemVO> policyList) {
		this.policyList = policyList;
	}
}
