/*
 * Serializable result row holding policyCode, holderName, insuredName and state, each a string
 * passed through its getter and setter unchanged.
 */
package com.talrolix.misp.asp.pub.vo.answer;

import java.io.Serializable;

public class AnswerResultVO implements Serializable {

	private String policyCode;
	private String holderName;
	/**
	 * state is opaque text, and this class assigns no meaning to its values.
	 */
	private String state;
	private String insuredName;

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

}
