/*
 * Serializable row for one transferred policy: departDate, holder name and mobile, agentNane,
 * product name, policy code, state and wxUrl. All eight fields are Strings stored as given, so
 * dates, states and URLs are never parsed or checked.
 */
package com.talrolix.misp.asp.pub.vo.transfer;

import java.io.Serializable;

public class TransferPolicyVO implements Serializable {

	private String departDate;
	private String holderName;
	/**
	 * The field and its accessors are spelled agentNane, so any code that maps fields by name must
	 * use exactly that spelling.
	 */
	private String agentNane;
	private String holderMobile;
	private String productName;
	private String policyCode;
	/**
	 * state is free text, so compare its values explicitly.
	 */
	private String state;
	private String wxUrl;

	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getAgentNane() {
		return agentNane;
	}

	public void setAgentNane(String agentNane) {
		this.agentNane = agentNane;
	}

	public String getHolderMobile() {
		return holderMobile;
	}

	public void setHolderMobile(String holderMobile) {
		this.holderMobile = holderMobile;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getWxUrl() {
		return wxUrl;
	}

	public void setWxUrl(String wxUrl) {
		this.wxUrl = wxUrl;
	}

}
