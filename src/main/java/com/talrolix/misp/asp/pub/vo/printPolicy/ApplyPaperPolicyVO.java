/*
 * Carries the result of a paper-policy application as six String fields, each with a plain getter
 * and setter and no checks.
 */
package com.talrolix.misp.asp.pub.vo.printPolicy;

import java.io.Serializable;

/**
 * 申请纸质保单 返回的数据类型
 */
public class ApplyPaperPolicyVO implements Serializable {
	/**
	 * Every field starts null until its setter runs, and setters store the value as given, so null
	 * or empty strings pass through unchanged.
	 */
	private String producName;
	private String policyCode;
	/**
	 * applyDate is a String, so its format is whatever the producer writes; ordering or date
	 * arithmetic needs parsing first.
	 */
	private String applyDate;
	private String proposer;
	private String certiCode;
	private String agentCode;

	

	public String getProducName() {
		return producName;
	}

	public void setProducName(String producName) {
		this.producName = producName;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getProposer() {
		return proposer;
	}

	public void setProposer(String proposer) {
		this.proposer = proposer;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

}
