/*
 * One customer record with identity, contact, job and income fields. Most values are strings.
 * Customer id, user id and certificate type are primitives, so they read as 0 until set, never
 * null. No method checks, converts or links fields to each other, so related values such as the
 * two address forms or the two identity numbers must be kept consistent by the caller.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

public class PreciseCustomerVO implements Serializable {

	/*
	 * 精准客户接口使用
	 */
	/** 客户编号 */
	private long customerId;
	/** 客户名称，个人客户 */
	private String realName;
	/** 客户性别 */
	private String gender;
	/** 证件类型，1：身份证；2：军官证；3：护照 */
	private int certiType;
	/** 证件号码 */
	private String certiCode;
	/** 出生日期 */
	private String birthday;
	/** 开放用户 */
	private long userId;
	/** 婚姻状况编码值 */
	private String marriageId;
	/** 工作单位 */
	private String jobCompany;
	/** 现通信地址 */
	private String liveAddress;
	/** 联系地址 */
	private String contectAddress;
	/** 电子邮件 */
	private String email;
	/** 联系电话 */
	private String contectTel;
	/** 手机号码 */
	private String mobileTel;
	/** 工作类型编码值 */
	private String jobCode;
	/** 主职业类型编码值 */
	private String jobCateId;
	/** 兼职类别编码值 */
	private String parttimeCateId;
	/** 完整的居住地址 */
	private String fullLiveAddress;
	/** 完整的联系地址 */
	private String fullContactAddress;
	/** 身份证 */
	private String identityNumber;
	/** 国税年收入 */
	private String income;
	
	/**
	 * Being a long, the customer id is 0 when never set, so a caller cannot tell "unset" from an
	 * id of 0.
	 */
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
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * The field comment lists 1, 2 and 3 as the known types, but any int is accepted, and an unset
	 * value reads as 0, which is none of them.
	 */
	public int getCertiType() {
		return certiType;
	}
	public void setCertiType(int certiType) {
		this.certiType = certiType;
	}
	/**
	 * The certificate number is held apart from identityNumber below, and nothing here copies one
	 * into the other.
	 */
	public String getCertiCode() {
		return certiCode;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * Like customerId, the user id defaults to 0 when not set.
	 */
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getMarriageId() {
		return marriageId;
	}
	public void setMarriageId(String marriageId) {
		this.marriageId = marriageId;
	}
	public String getJobCompany() {
		return jobCompany;
	}
	public void setJobCompany(String jobCompany) {
		this.jobCompany = jobCompany;
	}
	public String getLiveAddress() {
		return liveAddress;
	}
	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}
	/**
	 * The contact address and contact phone keep the "contect" spelling in their accessor names,
	 * so serialized property names follow that spelling.
	 */
	public String getContectAddress() {
		return contectAddress;
	}
	public void setContectAddress(String contectAddress) {
		this.contectAddress = contectAddress;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getContectTel() {
		return contectTel;
	}
	public void setContectTel(String contectTel) {
		this.contectTel = contectTel;
	}
	public String getMobileTel() {
		return mobileTel;
	}
	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}
	public String getJobCode() {
		return jobCode;
	}
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	public String getJobCateId() {
		return jobCateId;
	}
	public void setJobCateId(String jobCateId) {
		this.jobCateId = jobCateId;
	}
	public String getParttimeCateId() {
		return parttimeCateId;
	}
	public void setParttimeCateId(String parttimeCateId) {
		this.parttimeCateId = parttimeCateId;
	}
	/**
	 * The full live and contact addresses are separate fields from liveAddress and contectAddress;
	 * no method builds one from the other.
	 */
	public String getFullLiveAddress() {
		return fullLiveAddress;
	}
	public void setFullLiveAddress(String fullLiveAddress) {
		this.fullLiveAddress = fullLiveAddress;
	}
	public String getFullContactAddress() {
		return fullContactAddress;
	}
	public void setFullContactAddress(String fullContactAddress) {
		this.fullContactAddress = fullContactAddress;
	}
	public String getIdentityNumber() {
		return identityNumber;
	}
	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}
	/**
	 * Income is kept as a string, so no numeric range or format is applied here.
	 */
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	
	
}
