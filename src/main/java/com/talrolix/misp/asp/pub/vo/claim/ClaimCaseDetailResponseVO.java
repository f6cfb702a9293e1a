/*
 * Response with the full detail of one claim case, flattened mostly into strings. It covers
 * applicant surname and gender, the handling agent, the insured person, accident time, cause and
 * status, a time for each stage the case can reach, payment figures, return details, and a list of
 * RowGroupVO groups for steps and statuses. Each stage time is its own field, so a stage that has
 * not happened is left null. The accessors store and return values unchanged.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 理赔案件信息响应
 */
public class ClaimCaseDetailResponseVO extends AbstractResponseVO{
	
	/**
	 * Fixed serial version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 申请人姓
	 */
	private String applySurname;
	/**
	 * 申请人性别
	 */
	private String applyGender;
	/**
	 * 代理机构名称
	 */
	private String agentOrganName;
	/**
	 * 代理人姓名
	 */
	private String agentName;
	/**
	 * 代理人电话
	 */
	private String agentPhone;
	/**
	 * 是否优质代理人
	 */
	private boolean agentQuality;
	/**
	 * 被保人姓名
	 */
	private String insuredName;
	/**
	 * 被保人性别
	 */
	private String insuredGender;
	/**
	 * 被保人年龄
	 */
	private long insuredAge;
	/**
	 * 被保人身份证号码
	 */
	private String insuredCertiCode;
	/**
	 *出险人性别描述
	 */
	private String accidentGenderdesc;
	/**
	 * 出险时间
	 */
	private String accidentTime;
	/**
	 * 出险原因
	 */
	private String accidentCause;
	/**
	 * 状态
	 */
	private String accidentStatus;
	/**
	 * 受理类型
	 */
	private String accpetType;
	/**
	 * 申请时间
	 */
	private String claimData;
	/**
	 * 签收时间
	 */
	private String confirmTime;
	/**
	 * 转核保时间
	 */
	private String workingTime;
	/**
	 * 结案时间
	 */
	private String finishTime;
	/**
	 * 回销时间
	 */
	private String cancelTime1;
	/**
	 * 销案时间
	 */
	private String cancelTime2;
	/**
	 * 不受理时间
	 */
	private String noAcceptTime;
	/**
	 * 不受理原因
	 */
	private String noAcceptCause;
	/**
	 * 给付时间
	 */
	private String payTime;
	/**
	 * 给付金额
	 */
	private String payAmount;
	/**
	 * 退件时间
	 */
	private String backTime;
	/**
	 * 退件原因
	 */
	private String backCause;
	/**
	 * 赔付步骤、状态列表
	 */
	private List<RowGroupVO> rowGroupList;
	

	/**
	 * Only the applicant's surname is carried here, together with gender.
	 */
	public String getApplySurname() {
		return applySurname;
	}
	public void setApplySurname(String applySurname) {
		this.applySurname = applySurname;
	}
	public String getApplyGender() {
		return applyGender;
	}
	public void setApplyGender(String applyGender) {
		this.applyGender = applyGender;
	}
	public String getAgentOrganName() {
		return agentOrganName;
	}
	public void setAgentOrganName(String agentOrganName) {
		this.agentOrganName = agentOrganName;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	/**
	 * The agent phone is a free string, and no format is checked.
	 */
	public String getAgentPhone() {
		return agentPhone;
	}
	public void setAgentPhone(String agentPhone) {
		this.agentPhone = agentPhone;
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	/**
	 * Age is a primitive long, so an unset age reads as 0, the same as a real age of zero.
	 */
	public long getInsuredAge() {
		return insuredAge;
	}
	public void setInsuredAge(long insuredAge) {
		this.insuredAge = insuredAge;
	}
	public String getInsuredCertiCode() {
		return insuredCertiCode;
	}
	public void setInsuredCertiCode(String insuredCertiCode) {
		this.insuredCertiCode = insuredCertiCode;
	}
	public String getAccidentTime() {
		return accidentTime;
	}
	public void setAccidentTime(String accidentTime) {
		this.accidentTime = accidentTime;
	}
	public String getAccidentCause() {
		return accidentCause;
	}
	public void setAccidentCause(String accidentCause) {
		this.accidentCause = accidentCause;
	}
	public String getAccidentStatus() {
		return accidentStatus;
	}
	public void setAccidentStatus(String accidentStatus) {
		this.accidentStatus = accidentStatus;
	}
	public String getAccpetType() {
		return accpetType;
	}
	public void setAccpetType(String accpetType) {
		this.accpetType = accpetType;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	/**
	 * The paid amount is a String, so no arithmetic or rounding happens here; its format is
	 * whatever the producer writes.
	 */
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	/**
	 * Return time and return cause describe the same event but are set separately.
	 */
	public String getBackTime() {
		return backTime;
	}
	public void setBackTime(String backTime) {
		this.backTime = backTime;
	}
	public String getBackCause() {
		return backCause;
	}
	public void setBackCause(String backCause) {
		this.backCause = backCause;
	}
	public String getInsuredGender() {
		return insuredGender;
	}
	public void setInsuredGender(String insuredGender) {
		this.insuredGender = insuredGender;
	}
	public String getConfirmTime() {
		return confirmTime;
	}
	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}
	public String getWorkingTime() {
		return workingTime;
	}
	public void setWorkingTime(String workingTime) {
		this.workingTime = workingTime;
	}
	public String getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	/**
	 * Per the field comments, cancelTime1 holds the write-back time and cancelTime2 the
	 * case-withdrawal time; the numbers in the names alone do not say which is which.
	 */
	public String getCancelTime1() {
		return cancelTime1;
	}
	public void setCancelTime1(String cancelTime1) {
		this.cancelTime1 = cancelTime1;
	}
	public String getCancelTime2() {
		return cancelTime2;
	}
	public void setCancelTime2(String cancelTime2) {
		this.cancelTime2 = cancelTime2;
	}
	/**
	 * The not-accepted time and cause form a pair only by convention of the caller; nothing here
	 * ties them together.
	 */
	public String getNoAcceptTime() {
		return noAcceptTime;
	}
	public void setNoAcceptTime(String noAcceptTime) {
		this.noAcceptTime = noAcceptTime;
	}
	public String getNoAcceptCause() {
		return noAcceptCause;
	}
	public void setNoAcceptCause(String noAcceptCause) {
		this.noAcceptCause = noAcceptCause;
	}
	
	/**
	 * The accident person's gender arrives as a ready description, while insuredGender and
	 * applyGender are separate fields set on their own.
	 */
	public String getAccidentGenderdesc() {
		return accidentGenderdesc;
	}
	public void setAccidentGenderdesc(String accidentGenderdesc) {
		this.accidentGenderdesc = accidentGenderdesc;
	}
	
	/**
	 * Primitive boolean, so an unset quality flag reads false; bean tools see the property as
	 * agentQuality.
	 */
	public boolean isAgentQuality() {
		return agentQuality;
	}
	public void setAgentQuality(boolean agentQuality) {
		this.agentQuality = agentQuality;
	}
	/**
	 * Per its field comment this holds the application time, as a string like the other stage
	 * times.
	 */
	public String getClaimData() {
		return claimData;
	}
	public void setClaimData(String claimData) {
		this.claimData = claimData;
	}
	/**
	 * Returns the held list itself, so a caller that edits it changes this response; it stays null
	 * until set.
	 */
	public List<RowGroupVO> getRowGroupList() {
		return rowGroupList;
	}
	public void setRowGroupList(List<RowGroupVO> rowGroupList) {
		this.rowGroupList = rowGroupList;
	}
}
