/*
 * Extends AbstractResponseVO with a list of policies. The list stays null until it is set.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class AdvancePolicytListVO extends AbstractResponseVO {

	private List<PolicyVO> policyList;

	public List<PolicyVO> getPolicyList() {
		return policyList;
	}

	public void setPolicyList(List<PolicyVO> policyList) {
		this.policyList = policyList;
	}

}
