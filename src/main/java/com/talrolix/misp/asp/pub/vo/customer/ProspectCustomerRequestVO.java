/*
 * Request object holding one prospect customer's details on top of AbstractRequestVO: identity,
 * contact, certificate, job, remarks and a list of label strings. Every field is set and read
 * through plain accessors with no checks or conversion, so values such as birthday stay as the raw
 * strings the caller supplied. The numeric customerId is the only primitive field, so it reads 0
 * until set, while every other field reads null.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;
import java.util.List;

public class ProspectCustomerRequestVO extends AbstractRequestVO {

	/**
	 * Primitive long, so an unset id reads 0, and this class alone cannot tell 0 apart from a
	 * missing id.
	 */
	private long customerId;
	private String realName;
	private String gender;
	private String mobileTel;
	private String contectTel;
	/**
	 * Kept as text; no format is parsed or checked here.
	 */
	private String birthday;
	private String email;
	private String fullContactAddress;
	private String certiType;
	private String certiCode;
	private String jobCode;
	private String jobCompany;
	private String partTimeJobCode;
	private String remarks;
	/**
	 * ProspectCustLabelRequestVO carries a field of the same name and element type.
	 */
	private List<String> custLabelList;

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

	public String getMobileTel() {
		return mobileTel;
	}

	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}

	public String getContectTel() {
		return contectTel;
	}

	public void setContectTel(String contectTel) {
		this.contectTel = contectTel;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFullContactAddress() {
		return fullContactAddress;
	}

	public void setFullContactAddress(String fullContactAddress) {
		this.fullContactAddress = fullContactAddress;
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

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobCompany() {
		return jobCompany;
	}

	public void setJobCompany(String jobCompany) {
		this.jobCompany = jobCompany;
	}

	public String getPartTimeJobCode() {
		return partTimeJobCode;
	}

	public void setPartTimeJobCode(String partTimeJobCode) {
		this.partTimeJobCode = partTimeJobCode;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<String> getCustLabelList() {
		return custLabelList;
	}

	/**
	 * Stores the given reference itself; a null or empty list is accepted as is.
	 */
	public void setCustLabelList(List<String> custLabelList) {
		this.custLabelList = custLabelList;
	}

}
