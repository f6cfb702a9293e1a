/*
 * Paged response that returns a list of CustomerPolicyInfoVO entries with one name and one gender,
 * on top of whatever PagedResponseVO holds.
 */
package com.talrolix.misp.asp.pub.vo.printPolicy;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;
import java.util.List;

public class PrintPolicyResponseVO extends PagedResponseVO {

	/**
	 * The setter stores the list reference and the getter returns it, so changes a caller makes to
	 * the list show up in this response.
	 */
	private List<CustomerPolicyInfoVO> policyInfo;
	private String realName;
	private String gender;

	public List<CustomerPolicyInfoVO> getPolicyInfo() {
		return policyInfo;
	}

	public void setPolicyInfo(List<CustomerPolicyInfoVO> policyInfo) {
		this.policyInfo = policyInfo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

}
