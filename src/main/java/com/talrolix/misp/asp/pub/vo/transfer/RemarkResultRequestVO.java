/*
 * Request value object that adds an applicant id and a score to the shared request fields of
 * AbstractRequestVO. Both are kept as plain strings, with no parsing or checks.
 */
package com.talrolix.misp.asp.pub.vo.transfer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 *	@Description : 记录审核事务请求VO 
 */
public class RemarkResultRequestVO extends AbstractRequestVO {

	private static final long serialVersionUID = 7758037830505127112L;
	private String applicantId;
	private String score;
	public String getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(String applicantId) {
		this.applicantId = applicantId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	
	
}
