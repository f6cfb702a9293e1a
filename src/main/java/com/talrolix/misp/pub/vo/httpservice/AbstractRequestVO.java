/*
 * Base for request VOs that stores the fields every request carries behind IRequestVO's getters
 * and setters: version, app and client type, app token, device number and token, user id and
 * password. Subclasses such as CheckVersionRequestVO and UserClientVO add only their own payload.
 * Nothing is filled in here, so every field stays null until something sets it.
 */
package com.talrolix.misp.pub.vo.httpservice;

/**
 * 请求VO的基类,保存每个请求都带的用户、客户端与令牌信息
 */
public abstract class AbstractRequestVO implements IRequestVO {

	private static final long serialVersionUID = 1L;

	private String version;
	private String appType;
	private String clientType;
	private String appToken;
	private String deviceNo;
	private String deviceToken;
	/**
	 * Boxed, so an unset user id is null rather than 0.
	 */
	private Long userId;
	private String password;

	@Override
	public String getAppToken() {
		return appToken;
	}

	@Override
	public String getAppType() {
		return appType;
	}

	@Override
	public String getClientType() {
		return clientType;
	}

	@Override
	public String getDeviceNo() {
		return deviceNo;
	}

	@Override
	public String getDeviceToken() {
		return deviceToken;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public Long getUserId() {
		return userId;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	@Override
	public void setAppType(String appType) {
		this.appType = appType;
	}

	@Override
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	@Override
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	@Override
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}
}
