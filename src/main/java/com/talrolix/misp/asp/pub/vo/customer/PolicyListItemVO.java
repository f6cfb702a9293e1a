/*
 * Serializable row for a policy list. It holds policyCode, sourceId and serviceId, state and
 * stateDesc, productName, applicant and insured names, applicantCeller, charge and coverage terms,
 * a psUrl, and validity dates. The dates appear twice, as Date fields and as validDateStr and
 * endDateStr strings. Accessors neither convert nor derive, so producers must fill each pair
 * consistently.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;
import java.util.Date;

public class PolicyListItemVO implements Serializable {

	private String policyCode;
	private String sourceId;
	/**
	 * stateDesc is not derived from state; set both together or they can disagree.
	 */
	private String stateDesc;
	private String state;
	private String productName;
	/**
	 * validDateStr pairs with validateDate despite the different name, and the string is not
	 * formatted from the Date here.
	 */
	private String validDateStr;
	private String endDateStr;
	/**
	 * getValidateDate and getEndDate return the stored Date objects, and the setters keep the
	 * caller's instances, so mutating one changes this row.
	 */
	private Date validateDate;
	private Date endDate;
	/**
	 * applicantCeller is a plain string with no format check.
	 */
	private String applicantCeller;
	private String serviceId;
	private String insuredName;
	private String applicantName;
	/**
	 * chargeType, coverageYear, chargeYear and coveragePeriod are all strings, so numeric terms
	 * need parsing before any arithmetic.
	 */
	private String chargeType;
	private String coverageYear;
	private String chargeYear;
	private String coveragePeriod;
	/**
	 * psUrl is stored exactly as given; nothing here checks or builds it.
	 */
	private String psUrl;

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getValidDateStr() {
		return validDateStr;
	}

	public void setValidDateStr(String validDateStr) {
		this.validDateStr = validDateStr;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}

	public Date getValidateDate() {
		return validateDate;
	}

	public void setValidateDate(Date validateDate) {
		this.validateDate = validateDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getApplicantCeller() {
		return applicantCeller;
	}

	public void setApplicantCeller(String applicantCeller) {
		this.applicantCeller = applicantCeller;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getCoverageYear() {
		return coverageYear;
	}

	public void setCoverageYear(String coverageYear) {
		this.coverageYear = coverageYear;
	}

	public String getChargeYear() {
		return chargeYear;
	}

	public void setChargeYear(String chargeYear) {
		this.chargeYear = chargeYear;
	}

	public String getCoveragePeriod() {
		return coveragePeriod;
	}

	public void setCoveragePeriod(String coveragePeriod) {
		this.coveragePeriod = coveragePeriod;
	}

	public String getPsUrl() {
		return psUrl;
	}

	public void setPsUrl(String psUrl) {
		this.psUrl = psUrl;
	}

}
