/*
 * Holds one interface access log entry: the calling user, the service code, start and end times,
 * the result code, and the client and app types. The object only stores values; timing and outcome
 * are filled in by the caller.
 */
package com.talrolix.misp.pub.vo;

import java.util.Date;

/**
 * 接口访问日志记录
 *
 */
public class InterfaceAccessVO {
	/**
	 * userId is a primitive long, so an entry with no user set reports 0.
	 */
	private long userId;
	private String serviceCode;
	private Date startTime;
	private Date endTime;
	private String resultCode;
	private String clientType;
	private String appType;

	public String getAppType() {
		return appType;
	}

	public String getClientType() {
		return clientType;
	}

	/**
	 * endTime is not compared with startTime here; any duration has to be worked out by the caller
	 * from the two Dates.
	 */
	public Date getEndTime() {
		return endTime;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public Date getStartTime() {
		return startTime;
	}

	public long getUserId() {
		return userId;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
