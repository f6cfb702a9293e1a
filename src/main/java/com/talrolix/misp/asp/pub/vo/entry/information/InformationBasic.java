/*
 * Serializable holder that groups a person's education and job histories, as lists of
 * EducationHistoryInfo and JobHistoryInfo, with single school, education, major and name strings.
 * The lists are stored and returned by reference, so callers share them with this object.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;
import java.util.List;

public class InformationBasic implements Serializable {

	/**
	 * Null until set; an empty list and a null list are different states here.
	 */
	private List<EducationHistoryInfo> educationHistorys;
	private List<JobHistoryInfo> jobHistorys;
	/**
	 * Separate from the school in each education entry; nothing keeps the two in step.
	 */
	private String school;
	private String educationName;
	private String educationId;
	private String major;
	private String realName;

	public List<EducationHistoryInfo> getEducationHistorys() {
		return educationHistorys;
	}

	public void setEducationHistorys(List<EducationHistoryInfo> educationHistorys) {
		this.educationHistorys = educationHistorys;
	}

	public List<JobHistoryInfo> getJobHistorys() {
		return jobHistorys;
	}

	public void setJobHistorys(List<JobHistoryInfo> jobHistorys) {
		this.jobHistorys = jobHistorys;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEducationName() {
		return educationName;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}

	public String getEducationId() {
		return educationId;
	}

	public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
