/*
 * Detail of one problem item: its category; its insert, send, reply and end times; a treatment
 * status description; notes; and whether the policy must be returned. All times are strings, in
 * whatever format the code that fills them uses.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class ProblemDetailResponseVO extends AbstractResponseVO {

	private String categoryName;
	private String insertTime;
	private String treatStatusDesc;
	private String endTime;
	private String replyTime;
	private String sendTime;
	private String notes;

	/**
	 * This is a string flag rather than a boolean, so callers compare it against the text 0 or 1.
	 * Any other value, null included, matches neither.
	 */
	private String needReturn; // 是否需要返回保单0不需要 1需要
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public String getTreatStatusDesc() {
		return treatStatusDesc;
	}
	public void setTreatStatusDesc(String treatStatusDesc) {
		this.treatStatusDesc = treatStatusDesc;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getNeedReturn() {
		return needReturn;
	}
	public void setNeedReturn(String needReturn) {
		this.needReturn = needReturn;
	}

}
