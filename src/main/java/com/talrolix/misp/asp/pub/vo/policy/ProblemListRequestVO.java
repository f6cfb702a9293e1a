/*
 * Request carrying a problem status and a notice code beyond the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class ProblemListRequestVO extends AbstractRequestVO {

	/**
	 * A primitive int, so an unset status reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int problemStatus;
	private String noticeCode;

	public int getProblemStatus() {
		return problemStatus;
	}

	public void setProblemStatus(int problemStatus) {
		this.problemStatus = problemStatus;
	}

	public String getNoticeCode() {
		return noticeCode;
	}

	public void setNoticeCode(String noticeCode) {
		this.noticeCode = noticeCode;
	}

}
