/*
 * Holds a nationality code and its name. The constructor sets both values, and setters can change
 * them later.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 国籍，读自 misp_top_job.db 的 T_NATION
 */
public class NationPo implements Serializable {

	private String nationCode; // 国籍代码
	private String nationName; // 国籍名称

	/**
	 * This is the only constructor, so both values are required.
	 */
	public NationPo(String nationCode, String nationName) {
		this.nationCode = nationCode;
		this.nationName = nationName;
	}

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public String getNationName() {
		return nationName;
	}

	public void setNationName(String nationName) {
		this.nationName = nationName;
	}
}
