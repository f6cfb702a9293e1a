/*
 * Serializable holder for one authorization record: start and end time, the names of the
 * authorizer and the authorized person, and a flag for showing a cancel button.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import java.io.Serializable;

public class InterviewAuthVO implements Serializable {

	/**
	 * Nothing here checks that the start time precedes the end time.
	 */
	private String startTime;
	private String endTime;
	private String authorizerName;
	private String authorizedName;
	/**
	 * String flag rather than a boolean; under JavaBeans naming its property name is
	 * isDisplayCancelBtn.
	 */
	private String isDisplayCancelBtn;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAuthorizerName() {
		return authorizerName;
	}

	public void setAuthorizerName(String authorizerName) {
		this.authorizerName = authorizerName;
	}

	public String getAuthorizedName() {
		return authorizedName;
	}

	public void setAuthorizedName(String authorizedName) {
		this.authorizedName = authorizedName;
	}

	public String getIsDisplayCancelBtn() {
		return isDisplayCancelBtn;
	}

	public void setIsDisplayCancelBtn(String isDisplayCancelBtn) {
		this.isDisplayCancelBtn = isDisplayCancelBtn;
	}

}
