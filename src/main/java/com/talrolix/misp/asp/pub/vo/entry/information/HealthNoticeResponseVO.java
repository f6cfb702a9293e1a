/*
 * Response carrying a list of NoticeItemInfo entries together with a canModify value.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class HealthNoticeResponseVO extends AbstractResponseVO {
	
	/**
	 * Held as a string rather than a boolean, so callers compare its text; no value is enforced
	 * here.
	 */
	private String canModify;
	private List<NoticeItemInfo> noticeItems;

	public String getCanModify() {
		return canModify;
	}

	public void setCanModify(String canModify) {
		this.canModify = canModify;
	}

	public List<NoticeItemInfo> getNoticeItems() {
		return noticeItems;
	}

	public void setNoticeItems(List<NoticeItemInfo> noticeItems) {
		this.noticeItems = noticeItems;
	}
	
}
