/*
 * Holds one SMS template, its text and its message type, as an entry in the template list of
 * CustBirthResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.customer;

public class BirthPlessTemplVO {
	/**
	 * The accessors take their name from this spelling, so the bean property is decription, and
	 * any name-based mapping has to match it.
	 */
	private String decription;//短信模板内容
	private String messageType;//短信类型：黑名单监控（blacklist）、犹豫度监控（hesitation）、生日祝福（blessing）
	
	public void setDecription(String decription) {
		this.decription = decription;
	}
	public String getDecription() {
		return decription;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getMessageType() {
		return messageType;
	}
	
}
