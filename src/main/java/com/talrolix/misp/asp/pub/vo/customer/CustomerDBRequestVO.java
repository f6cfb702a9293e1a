/*
 * Holds a full customer record as a request, on top of what AbstractRequestVO carries: identity,
 * certificate, contact details, job, income, addresses, audit fields and labels. The class only
 * stores values; it checks, defaults and derives nothing, so every field starts null until its
 * setter runs. Setters keep Date and List arguments by reference, so if a caller later changes the
 * Date or list it passed in, this request changes with it.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.Date;
import java.util.List;

public class CustomerDBRequestVO extends AbstractRequestVO{
	/**
	 * Long rather than long, so the id can be left out and then stays null.
	 */
	private Long customerId;
    private String realName;
    private String gender;
    /**
     * A Date here, while CustBirthVO and CustomerInfoResponseVO keep birthday as a String, so
     * copying it between them needs formatting or parsing.
     */
    private Date birthday;
    /**
     * A String here but an int in CustomerInfoResponseVO, so moving the value between the two
     * classes needs a conversion.
     */
    private String certiType;
    private String certiCode;
    /**
     * Holds a separate number from contectTel below; nothing here picks between the two or fills
     * one from the other.
     */
    private String mobileTel;
    private String contectTel;
    private String email;
    private String marriageId;
    private String jobCompany;
    /**
     * Free text, like incomeLevel further down; nothing in this class keeps the two consistent.
     */
    private String income;
    private String jobCode;
    private Date insertTime;
    /**
     * Typed Date, and getUpdateId and setUpdateId take and return a Date, while insertId below is
     * a Long.
     */
    private Date updateId;
    private String fullLiveAddress;
    private String fullContactAddress;
    private Long insertId;
    private String incomeLevel;
    private String familiarity;
    private String cusSort;
    /**
     * Null until set, and null stays distinct from an empty list, because nothing here puts an
     * empty list in place of null.
     */
    private List<String> custLabelList;
    
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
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
	public Date getBirthday() {
		return birthday;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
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
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getJobCode() {
		return jobCode;
	}
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	public Date getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}
	public Date getUpdateId() {
		return updateId;
	}
	public void setUpdateId(Date updateId) {
		this.updateId = updateId;
	}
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
	public Long getInsertId() {
		return insertId;
	}
	public void setInsertId(Long insertId) {
		this.insertId = insertId;
	}
	public String getIncomeLevel() {
		return incomeLevel;
	}
	public void setIncomeLevel(String incomeLevel) {
		this.incomeLevel = incomeLevel;
	}
	public String getFamiliarity() {
		return familiarity;
	}
	public void setFamiliarity(String familiarity) {
		this.familiarity = familiarity;
	}
	public String getCusSort() {
		return cusSort;
	}
	public void setCusSort(String cusSort) {
		this.cusSort = cusSort;
	}
	public List<String> getCustLabelList() {
		return custLabelList;
	}
	public void setCustLabelList(List<String> custLabelList) {
		this.custLabelList = custLabelList;
	}
	
	
}
