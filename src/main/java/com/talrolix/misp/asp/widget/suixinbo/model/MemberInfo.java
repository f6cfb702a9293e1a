/*
 * Plain holder for one room member; MembersAdapter reads the name and the video-chat flag to label
 * each row.
 */
package com.talrolix.misp.asp.widget.suixinbo.model;

/**
 * 直播间成员：账号、姓名、是否在视频连线中
 */
public class MemberInfo {
	private String userId;
	private String userName;
	/**
	 * Defaults to false, meaning not on video, until it is set.
	 */
	private boolean isOnVideoChat;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isOnVideoChat() {
		return isOnVideoChat;
	}

	public void setIsOnVideoChat(boolean isOnVideoChat) {
		this.isOnVideoChat = isOnVideoChat;
	}
}
