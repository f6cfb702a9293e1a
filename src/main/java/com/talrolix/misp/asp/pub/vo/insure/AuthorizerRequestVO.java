/*
 * Request that sends one authorizer record together with the ID of the policy it belongs to.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AuthorizerRequestVO extends AbstractRequestVO {
	private AuthorizerVO authorizerVO;
	/**
	 * The policy ID is a String here, unlike the long in AgentReportQuestionVO, so callers moving
	 * IDs between the two must convert.
	 */
	private String policyId;
	
	public AuthorizerVO getAuthorizerVO() {
		return authorizerVO;
	}
	public void setAuthorizerVO(AuthorizerVO authorizerVO) {
		this.authorizerVO = authorizerVO;
	}
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
