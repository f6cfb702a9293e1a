/*
 * Serializable header for an outgoing request, carrying the service code, app version, client
 * type, app token, a user-token check flag and a sign value. Instances come only from the static
 * get, which returns an empty header for callers to fill through the setters.
 */
package com.talrolix.android.net.request;

import java.io.Serializable;

public class RequestHeader implements Serializable{

	private static final long serialVersionUID = 1L;

	private String serviceCode;
	/**
	 * 接口版本号
	 */
	private int appVersion;
	/**
	 * 接口客户端类型
	 */
	private String clientType;
	private String appToken;
	/**
	 * Starts as true, so every header is checked by user token unless a caller clears it with
	 * setCheckByUserToken.
	 */
	private boolean isCheckByUserToken = true;
	/**
	 * 接口验签字段
	 */
	private String sign;

	private RequestHeader(){
		
	}
	
	public boolean isCheckByUserToken() {
		return isCheckByUserToken;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setCheckByUserToken(boolean isCheckByUserToken) {
		this.isCheckByUserToken = isCheckByUserToken;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	/**
	 * Each call returns a new header; none is shared or cached.
	 */
	public static RequestHeader get() {
		return new RequestHeader();
	}

	public int getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}
}
