/*
 * Serializable holder for one label entry: a code, its description, a change flag and insert and
 * update times, all as plain strings.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

public class ProspectLabelContentVO implements Serializable {

	/**
	 * Under JavaBeans naming, the accessors getIsChange and setIsChange expose this as the
	 * property isChange.
	 */
	private String isChange;
	private String labelCode;
	private String labelDescription;
	/**
	 * Times are strings, not date types, and no format is enforced.
	 */
	private String insertTime;
	private String updateTime;

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public String getLabelCode() {
		return labelCode;
	}

	public void setLabelCode(String labelCode) {
		this.labelCode = labelCode;
	}

	public String getLabelDescription() {
		return labelDescription;
	}

	public void setLabelDescription(String labelDescription) {
		this.labelDescription = labelDescription;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
