/*
 * Carries a place's province, city and division ids and names, and builds a single address string
 * from the three names.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.util.Tools;

/**
 * 地区名称
 */
public class AreaNameVO {
	private String cityId;
	private String cityName;
	private String divisionName;
	private String proId;
	private String provinceName;

	/**
	 * Joins the province, city and division names with no separator between them, passing each
	 * through Tools.nullToEmpty first. The province is read through getProvinceName rather than
	 * the field, so its 直辖市 rule applies here too.
	 */
	public String getAddress() {
		return Tools.nullToEmpty(getProvinceName())
				+ Tools.nullToEmpty(getCityName())
				+ Tools.nullToEmpty(getDivisionName());
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public String getProId() {
		return proId;
	}

	public String getProvinceName() {
		// A province stored as exactly 直辖市 is reported as empty, so the address begins at the city
		// name. Calling equals on the literal means a null provinceName falls through and is
		// returned as null.
		if("直辖市".equals(provinceName)) {
			return "";
		}
		return provinceName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
