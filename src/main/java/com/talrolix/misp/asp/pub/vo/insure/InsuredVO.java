/*
 * Holds one insured person's details as plain mutable fields, each read and written through its
 * own getter and setter with no validation, conversion or logic between them. Every value except
 * customerId is a String, so dates, codes and flags pass through exactly as given, and any field
 * never set reads back as null.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization only if every field type
 * can; all fields here are String or long.
 */
public class InsuredVO implements Serializable {

	private String birthday;
	private String relation;
	private String jobCode;
	private String jobName;
	private String partTimeJobCode;
	private String partTimeName;
	private String highJobCode;
	private String gender;
	/**
	 * A primitive long, so an instance that never had this set reports 0 rather than null, and
	 * callers cannot tell an unset id from an id of 0.
	 */
	private long customerId;
	private String realName;
	private String hasMedic;
	private String certiType;
	private String certiCode;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getPartTimeJobCode() {
		return partTimeJobCode;
	}

	public void setPartTimeJobCode(String partTimeJobCode) {
		this.partTimeJobCode = partTimeJobCode;
	}

	public String getPartTimeName() {
		return partTimeName;
	}

	public void setPartTimeName(String partTimeName) {
		this.partTimeName = partTimeName;
	}

	public String getHighJobCode() {
		return highJobCode;
	}

	public void setHighJobCode(String highJobCode) {
		this.highJobCode = highJobCode;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHasMedic() {
		return hasMedic;
	}

	public void setHasMedic(String hasMedic) {
		this.hasMedic = hasMedic;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

}
