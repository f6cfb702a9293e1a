/*
 * Carries one beneficiary's record for a policy: identity, certificate, job, contact, share and
 * ordering fields, each a plain mutable property with a matching getter and setter. No method
 * checks or converts a value, so rates, orders, dates and flags stay as the Strings they were
 * given. policyId and beneId are boxed Long, so they read as null until set, unlike the primitive
 * long ids in other classes of this package.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class PalmCoveredBeneVO implements Serializable {

	private String relationId;
	private String realName;
	private String gender;
	private String birthday;
	private String certiCode;
	private String certiType;
	private String certiValdityType;
	private String certiValdity;
	private String jobCode;
	private String jobName;
	private String fullContectAddress;
	private String mobileTel;
	/**
	 * Kept as a String, so nothing here parses it or checks that the shares of several
	 * beneficiaries add up; any arithmetic needs a parse by the caller.
	 */
	private String beneRate;
	private Long policyId;
	/**
	 * Also a String, so sorting by it compares text: "10" sorts before "2" unless the caller
	 * parses it first.
	 */
	private String beneOrder;
	/**
	 * Left null for a record that was never given an id; code that unboxes it into a long must
	 * check for null first or get a NullPointerException.
	 */
	private Long beneId;
	private String isLegal;
	private String relationValue;
	private String countryCode;

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiValdityType() {
		return certiValdityType;
	}

	public void setCertiValdityType(String certiValdityType) {
		this.certiValdityType = certiValdityType;
	}

	public String getCertiValdity() {
		return certiValdity;
	}

	public void setCertiValdity(String certiValdity) {
		this.certiValdity = certiValdity;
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

	public String getFullContectAddress() {
		return fullContectAddress;
	}

	public void setFullContectAddress(String fullContectAddress) {
		this.fullContectAddress = fullContectAddress;
	}

	public String getMobileTel() {
		return mobileTel;
	}

	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}

	public String getBeneRate() {
		return beneRate;
	}

	public void setBeneRate(String beneRate) {
		this.beneRate = beneRate;
	}

	public Long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public String getBeneOrder() {
		return beneOrder;
	}

	public void setBeneOrder(String beneOrder) {
		this.beneOrder = beneOrder;
	}

	public Long getBeneId() {
		return beneId;
	}

	public void setBeneId(Long beneId) {
		this.beneId = beneId;
	}

	public String getIsLegal() {
		return isLegal;
	}

	public void setIsLegal(String isLegal) {
		this.isLegal = isLegal;
	}

	public String getRelationValue() {
		return relationValue;
	}

	public void setRelationValue(String relationValue) {
		this.relationValue = relationValue;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

}
