/*
 * Carries a candidate's entry profile between layers: personal details, coded attributes such as
 * education, nation, politics and marriage, home and commission bank data, and lists of job and
 * education history. Each field is a plain reference, set and read through a matching getter and
 * setter with no checks, defaults or conversion, so an unset field stays null. Because the class
 * implements Serializable, the whole object can be serialized only if the history element types
 * are serializable too.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.asp.pub.vo.entry.information.EducationHistoryInfo;
import com.talrolix.misp.asp.pub.vo.entry.information.JobHistoryInfo;

import java.io.Serializable;
import java.util.List;

public class BasicData implements Serializable {

	private String name; // 客户姓名
	private String sex;// 性别
	/**
	 * The date is held as text and never parsed here, so its format is whatever the sender
	 * supplies.
	 */
	private String birthday;// 出生日期
	private String nativePlace;// 籍贯
	private String registerAddress;// 户口地址
	/**
	 * This field and the code fields after it hold raw codes only; no display names are looked up
	 * in this class.
	 */
	private String educationId;// 学历代码
	private String nationCode;// 民族代码
	private String politicalId;// 政治面貌代码
	private String marriageId;// 婚姻状况代码
	private String familyAddress; // 家庭住址代码
	private String familyAddressDetail; // 家庭住址详细信息
	private String sameDomain; // 是否同组
	private String oldJobUnit; // 原工作单位
	/**
	 * The bank code and account are stored side by side but never checked against each other, so a
	 * caller can set one without the other.
	 */
	private String commBankCode; // 佣金银行代码
	private String commAccount; // 佣金银行帐号
	private String school; // 学校
	private String major; // 专业
	private String educatioCertification;// 学历认证
	/**
	 * Both history lists are stored by reference: null means not supplied, and an empty list is
	 * kept as it is.
	 */
	private List<JobHistoryInfo> jobHistorys;
	private List<EducationHistoryInfo> educationHistorys;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}

	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

	public String getEducationId() {
		return educationId;
	}

	public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public String getPoliticalId() {
		return politicalId;
	}

	public void setPoliticalId(String politicalId) {
		this.politicalId = politicalId;
	}

	public String getMarriageId() {
		return marriageId;
	}

	public void setMarriageId(String marriageId) {
		this.marriageId = marriageId;
	}

	public String getFamilyAddress() {
		return familyAddress;
	}

	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	public String getFamilyAddressDetail() {
		return familyAddressDetail;
	}

	public void setFamilyAddressDetail(String familyAddressDetail) {
		this.familyAddressDetail = familyAddressDetail;
	}

	public String getSameDomain() {
		return sameDomain;
	}

	public void setSameDomain(String sameDomain) {
		this.sameDomain = sameDomain;
	}

	public String getOldJobUnit() {
		return oldJobUnit;
	}

	public void setOldJobUnit(String oldJobUnit) {
		this.oldJobUnit = oldJobUnit;
	}

	public String getCommBankCode() {
		return commBankCode;
	}

	public void setCommBankCode(String commBankCode) {
		this.commBankCode = commBankCode;
	}

	public String getCommAccount() {
		return commAccount;
	}

	public void setCommAccount(String commAccount) {
		this.commAccount = commAccount;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	/**
	 * The accessor names keep the field's spelling and define the bean property name, so renaming
	 * only the field leaves the property unchanged, while renaming the accessors changes it.
	 */
	public String getEducatioCertification() {
		return educatioCertification;
	}

	public void setEducatioCertification(String educatioCertification) {
		this.educatioCertification = educatioCertification;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public List<EducationHistoryInfo> getEducationHistorys() {
		return educationHistorys;
	}

	/**
	 * The list passed in is kept, not copied, so later changes by the caller show through the
	 * getter.
	 */
	public void setEducationHistorys(List<EducationHistoryInfo> educationHistorys) {
		this.educationHistorys = educationHistorys;
	}

	public List<JobHistoryInfo> getJobHistorys() {
		return jobHistorys;
	}

	/**
	 * Same as for the education list: the caller's list is kept, so edits after this call are
	 * visible to later readers.
	 */
	public void setJobHistorys(List<JobHistoryInfo> jobHistorys) {
		this.jobHistorys = jobHistorys;
	}

}
