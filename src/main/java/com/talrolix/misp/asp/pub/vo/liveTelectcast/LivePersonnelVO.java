/*
 * Holds eight String fields for one user (type, sdkAppId, loginAccount, pwd, userSig, userAccount,
 * token and userName), each with a plain getter and setter.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;

public class LivePersonnelVO implements Serializable {

	private String userType;
	private String sdkAppId;
	/**
	 * loginAccount and userAccount are separate fields; nothing here copies one into the other, so
	 * both must be set where both are read.
	 */
	private String loginAccount;
	private String pwd;
	/**
	 * userSig and token are stored exactly as given; no method checks, refreshes or expires them.
	 */
	private String userSig;
	private String userAccount;
	private String token;
	private String userName;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSdkAppId() {
		return sdkAppId;
	}

	public void setSdkAppId(String sdkAppId) {
		this.sdkAppId = sdkAppId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUserSig() {
		return userSig;
	}

	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
