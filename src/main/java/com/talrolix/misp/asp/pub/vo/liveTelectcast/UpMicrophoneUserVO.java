/*
 * Pairs a user account with a user name, both Strings stored and returned unchanged;
 * LivePersonnelVO carries the same two fields.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;

public class UpMicrophoneUserVO implements Serializable {

	private String userAccount;
	private String userName;

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
