/*
 * Serializable record of one view with a real name, a user id and the view time. The time is kept
 * as a String, so no parsing or time zone handling happens here.
 */
package com.talrolix.misp.asp.pub.vo.product;

import java.io.Serializable;

public class UserViewRecordVO implements Serializable {

	private String realName;
	private String viewTime;
	private String userId;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getViewTime() {
		return viewTime;
	}

	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
