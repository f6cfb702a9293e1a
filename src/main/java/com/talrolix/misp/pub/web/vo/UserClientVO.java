/*
 * Request describing a client device and app registration: token, app and client type, device
 * number, push token, maker, model, OS version, screen size and resolution, operator, plus record
 * id and timestamps. The getters and setters for appToken, appType, clientType, deviceNo and
 * deviceToken override the base request class, so these values live in this object's fields. No
 * setter enforces the length limits in the comments; values of any length are stored as given.
 */
package com.talrolix.misp.pub.web.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

import java.util.Date;

public class UserClientVO extends AbstractRequestVO {

	/**
	 * 在请求前调用注册接口获取的令牌。
	 */
	private String appToken;
	/**
	 * 应用类型如aion等
	 */
	private String appType;
	/**
	 * 设备类型 PHONE,TABLET等
	 */
	private String clientType;
	/**
	 * 设备编号。最长32个字符。
	 */
	private String deviceNo;
	/**
	 * 设备令牌。用作发送手机推送消息的标识，如APNS的deviceToken Google CDM的registId。最长64个字符。
	 */
	private String deviceToken;
	/**
	 * 设备厂商。 最长32个字符。
	 */
	private String factoryOwner;

	/**
	 * The timestamps are stored as the caller's Date objects, not copies.
	 */
	private Date insertTime;
	/**
	 * 在于伺服器通讯后返回的参数。
	 */
	private String key;
	/**
	 * 手机型号。 最长32个字符。
	 */
	private String phoneModel;

	/**
	 * 屏幕分辨率(最大值截屏高度)
	 */
	private Long screenHeight;

	/**
	 * 屏幕尺寸 单位 长X 宽
	 */
	private String screenSize;
	/**
	 * 屏幕分辨率(最大值截屏宽度)
	 */
	private Long screenWidth;
	/**
	 * 运营商
	 */
	private String simOperator;
	/**
	 * 操作系统版本。 最长32个字符。
	 */
	private String sysVersion;

	/**
	 * Boxed Long, so it is null until set.
	 */
	private Long ucId;

	private Date updateTime;

	/**
	 * 获取应用令牌。
	 * 
	 * @see 在请求前调用注册接口获取的令牌。
	 */
	@Override
	public String getAppToken() {
		// Overrides the base getter, so code reading the token through AbstractRequestVO gets this
		// field.
		return appToken;
	}

	/**
	 * 移动应用类型，应用部署服务器时建立，如AION。
	 */
	@Override
	public String getAppType() {
		return appType;
	}

	/**
	 * 客户端类型，用于区分不同的手机客户端应用。如：PC，PHONE,TABLET。直接赋值“PHONE”。
	 * 
	 * @see 如：PC，PHONE,TABLET。
	 */
	@Override
	public String getClientType() {
		// This class sets no default; the value is null until setClientType runs.
		return clientType;
	}

	/**
	 * 获取设备编号。
	 * 
	 * @see 设备编号。最长32个字符。
	 */
	@Override
	public String getDeviceNo() {
		return deviceNo;
	}

	/**
	 * 获取设备令牌。
	 * 
	 * @see 设备令牌。用作发送手机推送消息的标识，如APNS的deviceToken
	 *      Google CDM的registId。最长64个字符。
	 */
	@Override
	public String getDeviceToken() {
		return deviceToken;
	}

	/**
	 * 获取设备厂商。
	 * 
	 * @see 设备厂商。 最长32个字符。
	 */
	public String getFactoryOwner() {
		return factoryOwner;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	/**
	 * 获取Key。
	 * 
	 * @see 在于伺服器通讯后返回的参数。
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 获取手机型号。
	 * 
	 * @see 手机型号。 最长32个字符。
	 */
	public String getPhoneModel() {
		return phoneModel;
	}

	/**
	 * Boxed Long, so it can be null; unboxing it into a long throws NullPointerException.
	 */
	public Long getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Free text, unlike the numeric width and height fields; no format is checked.
	 */
	public String getScreenSize() {
		return screenSize;
	}

	public Long getScreenWidth() {
		return screenWidth;
	}

	public String getSimOperator() {
		return simOperator;
	}

	/**
	 * 获取操作系统版本。
	 * 
	 * @see 操作系统版本。 最长32个字符。
	 */
	public String getSysVersion() {
		return sysVersion;
	}

	public Long getUcId() {
		return ucId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置应用令牌。
	 * 
	 * @see 在请求前调用注册接口获取的令牌。
	 * @param appToken
	 *            应用令牌。
	 */
	@Override
	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	/**
	 * 移动应用类型，应用部署服务器时建立，如aion。
	 * 
	 * @param appType
	 */
	@Override
	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * 客户端类型
	 * 
	 * @see 如：PC，PHONE,TABLET。
	 */
	@Override
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * 设置设备编号。
	 * 
	 * @see 设备编号。最长32个字符。
	 * @param deviceNo
	 *            设备编号。
	 */
	@Override
	public void setDeviceNo(String deviceNo) {
		// The value is stored without trimming or checking.
		this.deviceNo = deviceNo;
	}

	/**
	 * 设置设备令牌。
	 * 
	 * @see 设备令牌。用作发送手机推送消息的标识，如APNS的deviceToken 最长64个字符。
	 * @param deviceToken
	 *            设备令牌。
	 */
	@Override
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	/**
	 * 设置设备厂商。
	 * 
	 * @see 设备厂商。 最长32个字符。
	 * @param factoryOwner
	 *            设备厂商。
	 */
	public void setFactoryOwner(String factoryOwner) {
		this.factoryOwner = factoryOwner;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	/**
	 * 设置Key。
	 * 
	 * @see 在于伺服器通讯后返回的参数。
	 * @param key
	 *            Key。
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 设置手机型号。
	 * 
	 * @see 手机型号。 最长32个字符。
	 * @param phoneModel
	 *            手机型号。
	 */
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	/**
	 * @param screenHeight
	 *            the screenHeight to set
	 */
	public void setScreenHeight(Long screenHeight) {
		// The setter accepts null, and nothing checks that height and width agree with screenSize.
		this.screenHeight = screenHeight;
	}

	/**
	 * @param screenSize
	 *            the screenSize to set
	 */
	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	/**
	 * @param screenWidth
	 *            the screenWidth to set
	 */
	public void setScreenWidth(Long screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	/**
	 * 设置操作系统版本。
	 * 
	 * @see 操作系统版本。 最长32个字符。
	 * @param sysVersion
	 *            操作系统版本。
	 */
	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	/**
	 * Plain setter, with no check for null or duplicate ids.
	 */
	public void setUcId(Long ucId) {
		this.ucId = ucId;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
