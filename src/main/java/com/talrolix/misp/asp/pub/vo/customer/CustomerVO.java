/*
 * Serializable customer record used by the customer list request and responses. It holds name,
 * birthday, gender, certificate data, userName and userId, jobCode and jobName, cusSort, remarks
 * and a dataVersion. Labels are held twice: as a list of code strings and as a list of
 * ProspectLabelTypeVO. Accessors store and return values unchanged, so the two label lists stay in
 * step only if whoever fills them keeps them so.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;
import java.util.List;

public class CustomerVO implements Serializable {

	private String realName;
	private String birthday;
	private String gender;
	private String certiCode;
	private String certiType;
	private String userName;
	/**
	 * labelCodeList and labelList are independent, so setting one does not update the other.
	 */
	private List<String> labelCodeList;
	/**
	 * This is a primitive long and reads 0 when unset.
	 */
	private long customerId;
	/**
	 * dataVersion is a String, and nothing here compares or increments it.
	 */
	private String dataVersion;
	private String userId;
	/**
	 * cusSort is a String, so comparing values with compareTo is lexical, which places "10" before
	 * "9".
	 */
	private String cusSort;
	private String jobCode;
	private String jobName;
	/**
	 * This list is returned by reference, so callers that change it change this record.
	 */
	private List<ProspectLabelTypeVO> labelList;
	private String remarks;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<String> getLabelCodeList() {
		return labelCodeList;
	}

	public void setLabelCodeList(List<String> labelCodeList) {
		this.labelCodeList = labelCodeList;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCusSort() {
		return cusSort;
	}

	public void setCusSort(String cusSort) {
		this.cusSort = cusSort;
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

	public List<ProspectLabelTypeVO> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<ProspectLabelTypeVO> labelList) {
		this.labelList = labelList;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
