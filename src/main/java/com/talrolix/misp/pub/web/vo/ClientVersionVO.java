/*
 * Plain record for one client release: its id and timestamps, an enabled flag, the numeric and
 * display versions, client and app type, name, description and location. There is no logic, so
 * nothing keeps versionNo and versionNoDesc consistent or checks the disabled value. Whoever
 * writes the record must keep those right.
 */
package com.talrolix.misp.pub.web.vo;

import java.util.Date;

public class ClientVersionVO {

	private String id;

	/**
	 * The setters store the given Date object itself, so a caller that later changes it also
	 * changes this record.
	 */
	private Date insertTime;

	private Date updateTime;

	// 0=禁用 1=可用
	private String disabled;

	/**
	 * Integer rather than int, so it can be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer versionNo;

	/**
	 * 版本号的字面描述，如：2.1 2.13 等
	 */
	private String versionNoDesc;

	private String clientType;

	private String facadeBeanName;

	private String description;

	private String appType;

	private String appName;

	private String appLocation;

	public String getAppLocation() {
		return appLocation;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * 类型 比如AION等
	 */
	public String getAppType() {
		return appType;
	}

	public String getClientType() {
		return clientType;
	}

	public String getDescription() {
		return description;
	}

	public String getDisabled() {
		return disabled;
	}

	public String getFacadeBeanName() {
		return facadeBeanName;
	}

	public String getId() {
		return id;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public Integer getVersionNo() {
		return versionNo;
	}

	/**
	 * 版本号的字面描述，如：2.1 2.13 等
	 */
	public String getVersionNoDesc() {
		return versionNoDesc;
	}

	public void setAppLocation(String appLocation) {
		this.appLocation = appLocation;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 类型 比如AION等
	 * 
	 * @param appType
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setFacadeBeanName(String facadeBeanName) {
		this.facadeBeanName = facadeBeanName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionNo(Integer versionNo) {
		this.versionNo = versionNo;
	}

	/**
	 * 版本号的字面描述，如：2.1 2.13 等
	 * 
	 * @param versionNoDesc
	 */
	public void setVersionNoDesc(String versionNoDesc) {
		this.versionNoDesc = versionNoDesc;
	}
}
