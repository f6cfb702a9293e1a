/*
 * One visit log record that ties a policy code to when the visit happened, its result, and the
 * names of the applicant and insured person. Every value is a string, and the accessors apply no
 * validation.
 */
package com.talrolix.misp.asp.pub.vo.answer;

public class VisitLogInfo {
	private String policyCode;
	/**
	 * Visit time is a string, so any ordering of records by it depends on the format the producer
	 * writes.
	 */
	private String visitTime;
	private String visitResult;
	private String insured1Name;
	private String applicantName;

	public String getVisitResult() {
		return visitResult;
	}

	public void setVisitResult(String visitResult) {
		this.visitResult = visitResult;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public String getInsured1Name() {
		return insured1Name;
	}

	public void setInsured1Name(String insured1Name) {
		this.insured1Name = insured1Name;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	
}
