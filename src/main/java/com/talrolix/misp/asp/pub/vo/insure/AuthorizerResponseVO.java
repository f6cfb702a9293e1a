/*
 * Response returning one authorizer record and its policy ID, the same two fields that
 * AuthorizerRequestVO carries.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class AuthorizerResponseVO extends AbstractResponseVO {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
	 * changes; changing this value makes them fail to load.
	 */
	private static final long serialVersionUID = 403117142014110246L;
	
	private AuthorizerVO authorizerVO;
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
