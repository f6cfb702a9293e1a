/*
 * Request sent when a questionnaire is submitted. It carries the customer name, policy code and
 * answer time on top of the AbstractRequestVO fields.
 */
package com.talrolix.misp.asp.pub.vo.answer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * App提交问卷Request
 */
public class SubmitAnswerRequestVO extends AbstractRequestVO{
	public String customerName;
	public String policyCode;
	/**
	 * The answer time is a plain string, and no format is checked when it is set.
	 */
	public String answerTime;
	
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}
}
