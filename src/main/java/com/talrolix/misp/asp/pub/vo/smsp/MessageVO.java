/*
 * Serializable message entry with an id, a type and type name, content, push time, picture ids, a
 * count of new messages and a selected flag. It has plain getters and setters, and no field is
 * validated or derived from another.
 */
package com.talrolix.misp.asp.pub.vo.smsp;

import java.io.Serializable;
import java.util.List;

public class MessageVO implements Serializable {

	/**
	 * Defaults to false. The getter is named isSelected rather than getSelected, which is the form
	 * bean-style tools expect for a primitive boolean.
	 */
	private boolean selected;
	/**
	 * Picture ids are boxed Longs, so the list may hold null entries, and unboxing one of them
	 * throws NullPointerException.
	 */
	private List<Long> pictureIds;
	private String content;
	private String pushTime;
	private String messageTypeName;
	private String messageId;
	private int newMessageCount;
	private String messageType;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<Long> getPictureIds() {
		return pictureIds;
	}

	public void setPictureIds(List<Long> pictureIds) {
		this.pictureIds = pictureIds;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getMessageTypeName() {
		return messageTypeName;
	}

	public void setMessageTypeName(String messageTypeName) {
		this.messageTypeName = messageTypeName;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

}
