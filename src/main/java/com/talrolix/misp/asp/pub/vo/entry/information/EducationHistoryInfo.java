/*
 * Serializable holder for one education entry with start and end dates, school, major and reward,
 * all as strings; InformationBasic keeps a list of these.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;

public class EducationHistoryInfo implements Serializable {

	/**
	 * Dates are kept as text, and nothing here checks that the start date comes before the end
	 * date.
	 */
	private String startDate;
	private String endDate;
	private String school;
	private String major;
	private String reward;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

}
