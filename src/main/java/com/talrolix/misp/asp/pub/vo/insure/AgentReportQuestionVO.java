/*
 * Pairs one policy ID with the list of question answers reported for that policy.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

public class AgentReportQuestionVO implements Serializable {
	/**
	 * A primitive long, so an ID that was never set reads as 0 and can't be told apart from a real
	 * ID of 0.
	 */
	private long policyId;
	private List<AgentReportQuestionAnsVO> quesList;
	public long getPolicyId() {
		return policyId;
	}
	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}
	public List<AgentReportQuestionAnsVO> getQuesList() {
		return quesList;
	}
	public void setQuesList(List<AgentReportQuestionAnsVO> quesList) {
		this.quesList = quesList;
	}
}
