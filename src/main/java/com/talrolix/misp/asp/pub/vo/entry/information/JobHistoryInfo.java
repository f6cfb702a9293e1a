/*
 * Serializable holder for one job entry with start and end dates, company, job name and reward,
 * all as strings; InformationBasic keeps a list of these.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;

public class JobHistoryInfo implements Serializable {

	/**
	 * Kept as text with no format or ordering check, like the dates in EducationHistoryInfo.
	 */
	private String startDate;
	private String endDate;
	private String companyName;
	private String jobName;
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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

}
