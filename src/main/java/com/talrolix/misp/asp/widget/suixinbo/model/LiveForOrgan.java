/*
 * Serializable organization entry made of a code and a display name, so it can be put in an Intent
 * or Bundle as a Serializable.
 */
package com.talrolix.misp.asp.widget.suixinbo.model;

import java.io.Serializable;

/**
 * 直播对象：机构代码与名称
 */
public class LiveForOrgan implements Serializable {
	/**
	 * Fixed version id for serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String organCode;
	private String organName;

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}
}
