/*
 * Carries the detail of one submission's acceptance progress back to the caller: its status,
 * agent, holder and insured names, premium totals, term figures, the return-visit result and three
 * yes/no flags. Each setter stores its value and each getter returns it unchanged. No field is
 * derived, checked or formatted here, so amounts and terms stay text. The response envelope around
 * these fields comes from AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class AcceptProgressDetailResponseVO extends AbstractResponseVO {

	private String state;
	private String agentName;
	private String agentCode;
	private String holderName;
	/**
	 * Premium totals are kept as strings, so any sum or comparison must parse them first, and
	 * nothing here keeps allPrem and allStandprem consistent with each other.
	 */
	private String allPrem; //总保费
	private String allStandprem; //标准保费
	private String mainProductName;//主产品名称
	private String premiumYear;//缴费年期，如5，5年
	private String firstEnd;//保终期间，如5，5年
	
	private String visitResult;//回访结果
	private boolean havePolicyTrouble;//有无保单纠纷
	private boolean isSelfpolFlag;//是否是业务员自己核保
	private boolean isAssign;
	private String insureName;//insureName：被保人名称
	
	private String sendCode; //送审号
	private String commision;

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getAllPrem() {
		return allPrem;
	}

	public void setAllPrem(String allPrem) {
		this.allPrem = allPrem;
	}

	public String getAllStandprem() {
		return allStandprem;
	}

	public void setAllStandprem(String allStandprem) {
		this.allStandprem = allStandprem;
	}

	public String getMainProductName() {
		return mainProductName;
	}

	public void setMainProductName(String mainProductName) {
		this.mainProductName = mainProductName;
	}

	public String getPremiumYear() {
		return premiumYear;
	}

	public void setPremiumYear(String premiumYear) {
		this.premiumYear = premiumYear;
	}

	public String getFirstEnd() {
		return firstEnd;
	}

	public void setFirstEnd(String firstEnd) {
		this.firstEnd = firstEnd;
	}

	public String getVisitResult() {
		return visitResult;
	}

	public void setVisitResult(String visitResult) {
		this.visitResult = visitResult;
	}

	/**
	 * The primitive field is boxed on return, so this getter never yields null, and it gives false
	 * until a value is set.
	 */
	public Boolean getHavePolicyTrouble() {
		return havePolicyTrouble;
	}

	/**
	 * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
	 */
	public void setHavePolicyTrouble(Boolean havePolicyTrouble) {
		this.havePolicyTrouble = havePolicyTrouble;
	}

	/**
	 * Under JavaBeans naming, this setter and isSelfpolFlag() expose a boolean property called
	 * selfpolFlag, not isSelfpolFlag. The same holds for the property assign below.
	 */
	public void setSelfpolFlag(boolean isSelfpolFlag) {
		this.isSelfpolFlag = isSelfpolFlag;
	}

	public boolean isSelfpolFlag() {
		return isSelfpolFlag;
	}

	public void setAssign(boolean isAssign) {
		this.isAssign = isAssign;
	}

	public boolean isAssign() {
		return isAssign;
	}

	public String getInsureName() {
		return insureName;
	}

	public void setInsureName(String insureName) {
		this.insureName = insureName;
	}

	public String getCommision() {
		return commision;
	}

	public void setCommision(String commision) {
		this.commision = commision;
	}
	
	

}
