/*
 * Describes one push message: its content, prompt style, push time, target system and a list of
 * receiver groups. Each group is a MessageReceiveTypeVO with its own device ids, and all fields
 * are stored without checks.
 */
package com.talrolix.misp.pub.vo;

import java.util.List;

/**
 * 推送消息内容对象
 */
public class MessageSendVO {
	/**
	 * 消息内容
	 */
	private String content;

	/**
	 * 消息提示方式
	 */
	private String messageType;

	/**
	 * 消息推送时间（yyyy-MM-dd HH:mm:ss）
	 */
	private String pushTime;

	/**
	 * 接收方系统
	 */
	private String sysType;

	/**
	 * 消息推送设备对象（数组）
	 */
	private List<MessageReceiveTypeVO> messageReceiveList;

	public String getContent() {
		return content;
	}

	/**
	 * messageReceiveList has no default and stays null until set.
	 */
	public List<MessageReceiveTypeVO> getMessageReceiveList() {
		return messageReceiveList;
	}

	public String getMessageType() {
		return messageType;
	}

	/**
	 * pushTime is kept as a String and never parsed here, so a value in another format is stored
	 * unchanged.
	 */
	public String getPushTime() {
		return pushTime;
	}

	public String getSysType() {
		return sysType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageReceiveList(
			List<MessageReceiveTypeVO> messageReceiveList) {
		this.messageReceiveList = messageReceiveList;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}
}
