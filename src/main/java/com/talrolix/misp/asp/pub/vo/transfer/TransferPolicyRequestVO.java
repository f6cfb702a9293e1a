/*
 * Request with a status, a page number, an oldAgentName and an applicantName, all Strings, beside
 * the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.transfer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class TransferPolicyRequestVO extends AbstractRequestVO {

	private String status;
	/**
	 * pageNo is a String here, unlike the int pageNo of MessageFavoriteRequestVO, so callers must
	 * parse it, and a null means no page was given.
	 */
	private String pageNo;
	private String oldAgentName;
	private String applicantName;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getOldAgentName() {
		return oldAgentName;
	}

	public void setOldAgentName(String oldAgentName) {
		this.oldAgentName = oldAgentName;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

}
