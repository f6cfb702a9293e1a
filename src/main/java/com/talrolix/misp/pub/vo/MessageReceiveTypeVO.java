/*
 * Pairs one receiving-end type with the list of device ids that share it, as one element of
 * MessageSendVO's receiver list.
 */
package com.talrolix.misp.pub.vo;

import java.util.List;

/**
 * 推送设备类型对象
 */
public class MessageReceiveTypeVO {
	/**
	 * 接收端类型
	 */
	private String receiveType;

	/**
	 * 设备id
	 */
	private List<String> receiveTypeIdList;

	public String getReceiveType() {
		return receiveType;
	}

	/**
	 * Returns the stored list as is; it stays null until setReceiveTypeIdList is called.
	 */
	public List<String> getReceiveTypeIdList() {
		return receiveTypeIdList;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public void setReceiveTypeIdList(List<String> receiveTypeIdList) {
		this.receiveTypeIdList = receiveTypeIdList;
	}
}
