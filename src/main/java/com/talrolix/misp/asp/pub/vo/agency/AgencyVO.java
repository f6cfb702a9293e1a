/*
 * Serializable agency entry holding state, title, time, summary, actionType, businessId,
 * businessContent and agencyId. All are strings passed through unchanged by getters and setters,
 * and DateAgencyVO groups these entries under a date.
 */
package com.talrolix.misp.asp.pub.vo.agency;

import java.io.Serializable;

public class AgencyVO implements Serializable {

	private String state;
	private String title;
	/**
	 * time is a String, so ordering entries by it depends on the format the producer used.
	 */
	private String time;
	private String summary;
	/**
	 * actionType and businessId are opaque strings here; what each value selects is decided by the
	 * code that reads them.
	 */
	private String actionType;
	private String businessId;
	private String businessContent;
	private String agencyId;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessContent() {
		return businessContent;
	}

	public void setBusinessContent(String businessContent) {
		this.businessContent = businessContent;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

}
