/*
 * Holds the data for one customer's detail view, on top of what AbstractResponseVO carries:
 * identity and certificate data, contact and job details, policy totals, grading, discount and
 * quick-insure amounts, labels, and the customer's policy list. Each setter stores its value as
 * given and each getter returns it unchanged. Nothing is computed here, so totals such as the
 * policy count or premium sum must already be worked out by the code that fills the object. Most
 * amounts and counts are Strings, so their number format is whatever that code wrote.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 文 件 名:  CustomerInfoResponseVO
 * 描   述:  客户详情
 */
public class CustomerInfoResponseVO extends AbstractResponseVO {
	
	/**
	 * customerId and userId are both Long and may be null; they are separate values, and nothing
	 * here links one to the other.
	 */
	private Long customerId;
	private Long userId;
	private String realName;
	private String gender;
	/**
	 * Primitive int here but a String in CustomerDBRequestVO, so copying between the two needs
	 * parsing, and an unset value reads as 0, not null.
	 */
	private int certiType;
	private String userName;//用户名
	private String certiCode;
	/**
	 * Text, unlike the Date in CustomerDBRequestVO; its format depends on the code that sets it.
	 */
	private String birthday;
	/**
	 * Stored and returned as given; nothing in this class compares it or advances it.
	 */
	private String dataVersion;
	private String email;
	private String job;
	private String jobName;
	private String address;
	private String contectTel;
	private String policyCount;//保单数
	private String dividendFee;//红利
	private String transSurvFee;//生存金
	/**
	 * Premium total kept as text alongside policyCount, dividendFee and transSurvFee, and none of
	 * these is checked against the policy list.
	 */
	private String premSum;
	private String companyName;
	private String remarks;
	private String incomeLevel;
	private String familiarity;
	private String customerGrade;
	/**
	 * A String, not a boolean; with the accessors getIsQuality and setIsQuality, the bean property
	 * name is isQuality.
	 */
	private String isQuality;
	/**
	 * These underscored fields keep their underscores in their accessor names, such as
	 * getLife_before_discount, so name-based bean mapping gives properties such as
	 * life_before_discount.
	 */
	private String life_before_discount;//寿险折现
	private String life_after_discount;//寿险折现
	private String life_fast_insure;//寿险速保
	private String ill_before_discount;//意健分享
	private String ill_after_discount;//意健折现	
	private String ill_fast_insure;//意健速保
	/**
	 * Nested response holding the customer's policies; it is null until set, and nothing here
	 * checks it against policyCount.
	 */
	private PolicyListResponseVO policyListResponseVO;
	private List<ProspectLabelTypeVO> labelList;//客户标签
	private String nextPremDis;//下期应缴
	
	public String getCustomerGrade() {
		return customerGrade;
	}
	public void setCustomerGrade(String customerGrade) {
		this.customerGrade = customerGrade;
	}
	public PolicyListResponseVO getPolicyListResponseVO() {
		return policyListResponseVO;
	}
	public void setPolicyListResponseVO(PolicyListResponseVO policyListResponseVO) {
		this.policyListResponseVO = policyListResponseVO;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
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
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public int getCertiType() {
		return certiType;
	}
	public void setCertiType(int certiType) {
		this.certiType = certiType;
	}
	public String getCertiCode() {
		return certiCode;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public String getPolicyCount() {
		return policyCount;
	}
	public void setPolicyCount(String policyCount) {
		this.policyCount = policyCount;
	}
	public String getPremSum() {
		return premSum;
	}
	public void setPremSum(String premSum) {
		this.premSum = premSum;
	}
	public String getContectTel() {
		return contectTel;
	}
	public void setContectTel(String contectTel) {
		this.contectTel = contectTel;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	public String getTransSurvFee() {
		return transSurvFee;
	}
	public void setTransSurvFee(String transSurvFee) {
		this.transSurvFee = transSurvFee;
	}
	public String getDividendFee() {
		return dividendFee;
	}
	public void setDividendFee(String dividendFee) {
		this.dividendFee = dividendFee;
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
	public List<ProspectLabelTypeVO> getLabelList() {
		return labelList;
	}
	public void setLabelList(List<ProspectLabelTypeVO> labelList) {
		this.labelList = labelList;
	}
	public String getNextPremDis() {
		return nextPremDis;
	}
	public void setNextPremDis(String nextPremDis) {
		this.nextPremDis = nextPremDis;
	}
	public String getIsQuality() {
		return isQuality;
	}
	public void setIsQuality(String isQuality) {
		this.isQuality = isQuality;
	}
	public String getLife_before_discount() {
		return life_before_discount;
	}
	public void setLife_before_discount(String life_before_discount) {
		this.life_before_discount = life_before_discount;
	}
	public String getLife_after_discount() {
		return life_after_discount;
	}
	public void setLife_after_discount(String life_after_discount) {
		this.life_after_discount = life_after_discount;
	}
	public String getLife_fast_insure() {
		return life_fast_insure;
	}
	public void setLife_fast_insure(String life_fast_insure) {
		this.life_fast_insure = life_fast_insure;
	}
	public String getIll_before_discount() {
		return ill_before_discount;
	}
	public void setIll_before_discount(String ill_before_discount) {
		this.ill_before_discount = ill_before_discount;
	}
	public String getIll_after_discount() {
		return ill_after_discount;
	}
	public void setIll_after_discount(String ill_after_discount) {
		this.ill_after_discount = ill_after_discount;
	}
	public String getIll_fast_insure() {
		return ill_fast_insure;
	}
	public void setIll_fast_insure(String ill_fast_insure) {
		this.ill_fast_insure = ill_fast_insure;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getDataVersion() {
		return dataVersion;
	}
	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}
	

}
