/*
 * Returns one page of policy entries as InsuranceInfoVO objects, with paging data from
 * PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class PolicyListResponseVO extends PagedResponseVO {

	/**
	 * A fixed value keeps the serialized class version stable when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 保单列表
	 */
	private List<InsuranceInfoVO> insuranceList;
	
	public List<InsuranceInfoVO> getInsuranceList() {
		return insuranceList;
	}

	public void setInsuranceList(List<InsuranceInfoVO> insuranceList) {
		this.insuranceList = insuranceList;
	}

}
