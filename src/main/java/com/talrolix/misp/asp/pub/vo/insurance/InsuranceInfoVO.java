/*
 * Serializable row for one policy in a list query result, collected by InsuranceResponseVO. It
 * holds display strings for the holder name, premium, dates, codes and several states, plus online
 * return-visit data. A boolean says whether a return visit is allowed, and a list holds the action
 * buttons. Everything is read and set through plain accessors. Apart from the flag and the button
 * list, all values are strings, so nothing is parsed or range-checked here.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * 保单信息查询列表 
 *
 */
public class InsuranceInfoVO implements Serializable{
	
	private String realName;
	/**
	 * premSum is a string, so amounts arrive already formatted and are never added or compared as
	 * numbers in this class.
	 */
	private String premSum;
	private String dueTime;
    private String policyCode;
    private String policyId;
    private String productName;
    /**
     * state, stateCode, imageState, returnState and feeStatus are independent strings; setting one
     * never updates another.
     */
    private String state;
    private String imageState;
	private String returnState;
	/**
	 * hasReturnImage and isModify are strings rather than booleans, so their allowed values are
	 * whatever the caller fills in.
	 */
	private String hasReturnImage;
	private String isModify;
	private String productId;
	private String returnVisitUrl;
	private String sendCode;
	private String textDesc;//在线回访说明
	private String returnVisitTime;//在线回访时间
	/**
	 * As a primitive boolean, canReturnVisit defaults to false when unset and can never be null,
	 * unlike the string fields around it.
	 */
	private boolean canReturnVisit;
	/**
	 * Held by reference; each InsureButtonVO entry carries its own clickable and visible flags.
	 */
	private List<InsureButtonVO> buttonList; //操作按钮
	private String feeStatus;
	private String stateCode;
	/**
	 * needDualRecord is also a string flag, not a boolean.
	 */
	private String needDualRecord;
	
	
	public String getDueTime() {
		return dueTime;
	}
	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}
	
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getPremSum() {
		return premSum;
	}
	public void setPremSum(String premSum) {
		this.premSum = premSum;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getImageState() {
		return imageState;
	}
	public void setImageState(String imageState) {
		this.imageState = imageState;
	}
	public String getReturnState() {
		return returnState;
	}
	public void setReturnState(String returnState) {
		this.returnState = returnState;
	}
	public String getHasReturnImage() {
		return hasReturnImage;
	}
	public void setHasReturnImage(String hasReturnImage) {
		this.hasReturnImage = hasReturnImage;
	}
	public String getIsModify() {
		return isModify;
	}
	public void setIsModify(String isModify) {
		this.isModify = isModify;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	/**
	 * JavaBeans naming reads isCanReturnVisit as the boolean property canReturnVisit.
	 */
	public boolean isCanReturnVisit() {
		return canReturnVisit;
	}
	public void setCanReturnVisit(boolean canReturnVisit) {
		this.canReturnVisit = canReturnVisit;
	}
	public String getReturnVisitTime() {
		return returnVisitTime;
	}
	public void setReturnVisitTime(String returnVisitTime) {
		this.returnVisitTime = returnVisitTime;
	}
	public String getTextDesc() {
		return textDesc;
	}
	public void setTextDesc(String textDesc) {
		this.textDesc = textDesc;
	}
	public String getReturnVisitUrl() {
		return returnVisitUrl;
	}
	public void setReturnVisitUrl(String returnVisitUrl) {
		this.returnVisitUrl = returnVisitUrl;
	}
	public String getSendCode() {
		return sendCode;
	}
	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}
	/**
	 * Returns the stored list itself, so edits by the caller alter this row.
	 */
	public List<InsureButtonVO> getButtonList() {
		return buttonList;
	}
	public void setButtonList(List<InsureButtonVO> buttonList) {
		this.buttonList = buttonList;
	}
	public String getFeeStatus() {
		return feeStatus;
	}
	public void setFeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}
	public String getStateCode() {
		return stateCode;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public String getNeedDualRecord() {
		return needDualRecord;
	}
	public void setNeedDualRecord(String needDualRecord) {
		this.needDualRecord = needDualRecord;
	}
	
	
}
