/*
 * Response object returning a customer's certificate details, marital and medical flags, phone
 * numbers, email, job details and two addresses on top of AbstractResponseVO. Each address comes
 * as a code, a name, a free text line and a postcode, once for contact and once for living. All
 * twenty fields are strings with plain accessors, so nothing here parses, validates or keeps
 * related fields consistent.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class CustomerResponseVO extends AbstractResponseVO {

	/**
	 * CustomerVO and ProspectCustomerRequestVO use the same field names and types.
	 */
	private String certiCode;
	private String certiType;
	/**
	 * Validity and its type are separate strings, and nothing here checks that they agree.
	 */
	private String certiValdity;
	private String certiValdityType;
	private String marriageId;
	/**
	 * A string flag, not a boolean, so null and any text are accepted.
	 */
	private String hasMedic;
	/**
	 * Mobile and contact phone are separate fields, each set on its own.
	 */
	private String mobileTel;
	private String contectTel;
	private String email;
	/**
	 * Code and name are held apart, so setting one leaves the other untouched.
	 */
	private String jobCode;
	private String jobName;
	private String jobCompany;
	/**
	 * Contact address: code, name, line and postcode are four independent fields, so a partial
	 * update can leave them mixed.
	 */
	private String contectAddressCode;
	private String contectAddressName;
	private String contectAddress;
	private String contectPostcode;
	/**
	 * The living address mirrors the contact address fields one for one; nothing here copies one
	 * into the other.
	 */
	private String liveAddressCode;
	private String liveAddressName;
	private String liveAddress;
	/**
	 * Plain string, so leading zeros survive as given.
	 */
	private String livePostcode;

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

	public String getCertiValdity() {
		return certiValdity;
	}

	public void setCertiValdity(String certiValdity) {
		this.certiValdity = certiValdity;
	}

	public String getCertiValdityType() {
		return certiValdityType;
	}

	public void setCertiValdityType(String certiValdityType) {
		this.certiValdityType = certiValdityType;
	}

	public String getMarriageId() {
		return marriageId;
	}

	public void setMarriageId(String marriageId) {
		this.marriageId = marriageId;
	}

	public String getHasMedic() {
		return hasMedic;
	}

	public void setHasMedic(String hasMedic) {
		this.hasMedic = hasMedic;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getJobCompany() {
		return jobCompany;
	}

	public void setJobCompany(String jobCompany) {
		this.jobCompany = jobCompany;
	}

	public String getContectAddressCode() {
		return contectAddressCode;
	}

	public void setContectAddressCode(String contectAddressCode) {
		this.contectAddressCode = contectAddressCode;
	}

	public String getContectAddressName() {
		return contectAddressName;
	}

	public void setContectAddressName(String contectAddressName) {
		this.contectAddressName = contectAddressName;
	}

	public String getContectAddress() {
		return contectAddress;
	}

	public void setContectAddress(String contectAddress) {
		this.contectAddress = contectAddress;
	}

	public String getContectPostcode() {
		return contectPostcode;
	}

	public void setContectPostcode(String contectPostcode) {
		this.contectPostcode = contectPostcode;
	}

	public String getLiveAddressCode() {
		return liveAddressCode;
	}

	public void setLiveAddressCode(String liveAddressCode) {
		this.liveAddressCode = liveAddressCode;
	}

	public String getLiveAddressName() {
		return liveAddressName;
	}

	public void setLiveAddressName(String liveAddressName) {
		this.liveAddressName = liveAddressName;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public String getLivePostcode() {
		return livePostcode;
	}

	public void setLivePostcode(String livePostcode) {
		this.livePostcode = livePostcode;
	}

}
