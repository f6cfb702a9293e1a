/*
 * Request for saving notice items, made of a studentId, a list of NoticeItemInfo and a
 * validateFlag.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

public class HealthNoticeSaveRequestVO extends AbstractRequestVO {
	private String studentId;
	private List<NoticeItemInfo> noticeItems;
	/**
	 * The same validateFlag string field appears in the basic-information and image save requests;
	 * this class neither checks nor defaults it.
	 */
	private String validateFlag;
	
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public List<NoticeItemInfo> getNoticeItems() {
		return noticeItems;
	}
	public void setNoticeItems(List<NoticeItemInfo> noticeItems) {
		this.noticeItems = noticeItems;
	}
	public String getValidateFlag() {
		return validateFlag;
	}
	public void setValidateFlag(String validateFlag) {
		this.validateFlag = validateFlag;
	}	
	
}
