/*
 * Serializable profile of an agent covering tokens, identity and certificate data, organisation
 * and department ids and names, grade, state and personal details. Several facts are held twice in
 * different forms: birthday as a Date and as birthdayStr, gender and genderName, certiType and
 * certiTypeName, and organId and organName. The getters and setters derive nothing, so whoever
 * fills the object must keep each pair in agreement.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;
import java.util.Date;

public class AgentVO implements Serializable {

	/**
	 * userToken and shareToken are separate strings, and nothing here links either of them to
	 * agentId.
	 */
	private String userToken;
	private String agentCate;
	/**
	 * This is a primitive long and reads 0 when unset.
	 */
	private long agentId;
	private String shareToken;
	private String agentRealName;
	private String agentCode;
	private String certiCode;
	/**
	 * certiType is a long here, whereas HolderVO, CustomerVO and CliamBankAccountRequestVO hold it
	 * as a String and CustomerInfoRequestVO as an int, so convert when copying between them.
	 */
	private long certiType;
	private String deptId;
	/**
	 * birthdayStr is not derived from birthday; set both if both are read.
	 */
	private String birthdayStr;
	private String email;
	private String gender;
	private String organId;
	private String phone;
	private String qualificationId;
	/**
	 * genderName is set separately from gender, and neither is derived from the other.
	 */
	private String genderName;
	/**
	 * getBirthday returns the stored Date itself and setBirthday keeps the caller's instance, so
	 * mutating either side changes this object.
	 */
	private Date birthday;
	private String organName;
	/**
	 * yingFu, yingFuId and yingYeBu are plain strings passed through unchanged.
	 */
	private String yingFu;
	private String yingFuId;
	private String yingYeBu;
	private String state;
	/**
	 * Unlike birthday, entryCompanyDate is a String, so no date parsing happens here.
	 */
	private String entryCompanyDate;
	private String gradeId;
	private String certiTypeName;
	/**
	 * age is a String that is not computed from birthday, so the two can disagree.
	 */
	private String age;

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getAgentCate() {
		return agentCate;
	}

	public void setAgentCate(String agentCate) {
		this.agentCate = agentCate;
	}

	public long getAgentId() {
		return agentId;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public String getShareToken() {
		return shareToken;
	}

	public void setShareToken(String shareToken) {
		this.shareToken = shareToken;
	}

	public String getAgentRealName() {
		return agentRealName;
	}

	public void setAgentRealName(String agentRealName) {
		this.agentRealName = agentRealName;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public long getCertiType() {
		return certiType;
	}

	public void setCertiType(long certiType) {
		this.certiType = certiType;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQualificationId() {
		return qualificationId;
	}

	public void setQualificationId(String qualificationId) {
		this.qualificationId = qualificationId;
	}

	public String getGenderName() {
		return genderName;
	}

	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getYingFu() {
		return yingFu;
	}

	public void setYingFu(String yingFu) {
		this.yingFu = yingFu;
	}

	public String getYingFuId() {
		return yingFuId;
	}

	public void setYingFuId(String yingFuId) {
		this.yingFuId = yingFuId;
	}

	public String getYingYeBu() {
		return yingYeBu;
	}

	public void setYingYeBu(String yingYeBu) {
		this.yingYeBu = yingYeBu;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getEntryCompanyDate() {
		return entryCompanyDate;
	}

	public void setEntryCompanyDate(String entryCompanyDate) {
		this.entryCompanyDate = entryCompanyDate;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getCertiTypeName() {
		return certiTypeName;
	}

	public void setCertiTypeName(String certiTypeName) {
		this.certiTypeName = certiTypeName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

}
