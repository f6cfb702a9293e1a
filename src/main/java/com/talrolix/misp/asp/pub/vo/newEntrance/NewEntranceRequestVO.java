/*
 * Request object carrying a page number, a template code and type, and a log id on top of
 * AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class NewEntranceRequestVO extends AbstractRequestVO {

	/**
	 * Primitive int, so an unset page number reads as 0.
	 */
	private int pageNo;
	private String templateCode;
	private String templateType;
	/**
	 * Primitive long; like WeiCardEditVO.logId, it is 0 when never set and never null.
	 */
	private long logId;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public long getLogId() {
		return logId;
	}

	public void setLogId(long logId) {
		this.logId = logId;
	}

}
