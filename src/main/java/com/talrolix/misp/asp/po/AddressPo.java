/*
 * Holds one area record that links to its parent through parentId. Provinces, cities and districts
 * therefore form a tree. An instance can be built empty and filled through setters, or built in
 * one constructor call.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 地区（省、市、区），读自 misp_top_job.db 的 ul_t_new_area / ul_t_pay_area
 */
public class AddressPo implements Serializable {

	/**
	 * Holds the areaId of the area one level up.
	 */
	private String parentId;     // 上级地区
	private String areaId;       // 地区代码
	private String areaName;     // 地区名称
	private String bankAreaCode; // 银行地区编码（收费地区表）
	/**
	 * Uses 1 for province, 2 for city and 3 for district; it stays 0 when never set.
	 */
	private int classId;         // 级别 1省 2市 3区

	/**
	 * The empty constructor leaves every string null and classId at 0.
	 */
	public AddressPo() {
	}

	public AddressPo(String parentId, String areaId, String areaName, String bankAreaCode, int classId) {
		this.parentId = parentId;
		this.areaId = areaId;
		this.areaName = areaName;
		this.bankAreaCode = bankAreaCode;
		this.classId = classId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getBankAreaCode() {
		return bankAreaCode;
	}

	public void setBankAreaCode(String bankAreaCode) {
		this.bankAreaCode = bankAreaCode;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}
}
