/*
 * Holds a country's code, its name and a short brief name. The constructor sets all three values,
 * and setters can change each one later.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 国家，读自 misp_top_job.db 的 T_COUNTRY
 */
public class CountryPo implements Serializable {

	private String countryCode; // 国家代码
	private String countryName; // 国家名称
	private String briefName;   // 简称（拼音首字母）

	/**
	 * This is the only constructor; there is no empty form.
	 */
	public CountryPo(String countryCode, String countryName, String briefName) {
		this.countryCode = countryCode;
		this.countryName = countryName;
		this.briefName = briefName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getBriefName() {
		return briefName;
	}

	public void setBriefName(String briefName) {
		this.briefName = briefName;
	}
}
