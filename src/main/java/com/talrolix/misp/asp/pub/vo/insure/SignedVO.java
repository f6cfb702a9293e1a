/*
 * Holds three Strings (an insure type, a policy id and a state), each set and read with no checks.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class SignedVO implements Serializable {

	private String insureType;
	/**
	 * A String here, unlike the Long policyId in PalmCoveredBeneVO, so passing it between them
	 * needs a parse.
	 */
	private String policyId;
	private String state;

	public String getInsureType() {
		return insureType;
	}

	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
