/*
 * Request for one page of messages filtered by message type.
 */
package com.talrolix.misp.asp.pub.vo.smsp;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class MessageListRequestVO extends AbstractRequestVO {
	/*
	 * 1:政策通知;
	 * 2:业务提醒;
	 */
	private String messageType ;
	/**
	 * A primitive int, so it reads 0 when the caller never sets it, and no lower bound is checked
	 * here.
	 */
	private int pageNo;
	
	
	
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	

}
