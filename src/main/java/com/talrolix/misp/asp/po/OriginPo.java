/*
 * Holds a place of origin as an area code, an area name and a province. The constructor sets all
 * three values, and setters can change them later.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 籍贯（省、地区及地区代码），读自 misp_top_job.db 的 MS_T_AREA_CODE
 */
public class OriginPo implements Serializable {

	private String areaCode; // 地区代码
	private String areaName; // 地区
	private String province; // 省

	/**
	 * This is the only constructor; there is no empty form.
	 */
	public OriginPo(String areaCode, String areaName, String province) {
		this.areaCode = areaCode;
		this.areaName = areaName;
		this.province = province;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
