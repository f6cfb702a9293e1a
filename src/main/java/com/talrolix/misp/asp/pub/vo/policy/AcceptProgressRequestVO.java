/*
 * Holds a query for acceptance progress: an optional submission code, a submission date range kept
 * as text, the agent code, a personal-or-team switch and a page number. Nothing is parsed or
 * checked here, so the date format and the order of the range are left to whatever reads these
 * fields.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AcceptProgressRequestVO extends AbstractRequestVO {

	private String sendCode; // 送审编号

	private String startDate; // 送审开始日期 送审日期
	private String endDate; // 送审结束时间
	private String userAgentCode;// 客户经理代码
	private boolean isPersonal; // false团队 true个人
	/**
	 * Because this is an int, an unset page number reads as 0.
	 */
	private int pageNo;

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setUserAgentCode(String userAgentCode) {
		this.userAgentCode = userAgentCode;
	}

	public String getUserAgentCode() {
		return userAgentCode;
	}

	public void setPersonal(boolean isPersonal) {
		this.isPersonal = isPersonal;
	}

	public boolean isPersonal() {
		return isPersonal;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

}
