/*
 * One problem record raised on a policy or a preservation item. It holds the category, status,
 * holder, bank details, a draw amount and failure name, several codes, the expected next-draw
 * time, a follow-up action code and a list of RowVO lines. Every value is held as set and returned
 * unchanged. Nothing here ties problemType to the other fields.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.business.vo.row.RowVO;

import java.io.Serializable;
import java.util.List;

public class ProblemVO implements Serializable {

	/**
	 * The key may belong to either kind of record, so readers need other context to know which
	 * kind it points at.
	 */
	private String itemId; // 保单或者保全的主键Id
	private String categoryName;
	private String insertTime;
	private String treatStatusDesc;
	private String policyState;
	private String holderName;
	private String bankName;
	private String bankAccount;
	/**
	 * This is a primitive double, so an unset amount reads as 0.0 and cannot be told apart from a
	 * real zero.
	 */
	private double feeAmount; // 抽档金额
	private String unsuccessName; // 失败型号

	private String operateType;// 引导页面
	/**
	 * This field may hold either a submission code or a policy code, so it can repeat sendCode.
	 */
	private String noticeCode; // 送审号/保单号
	private String sendCode; // 送审号
	private String returnTime; // 预计下次存档的时间
	/**
	 * A string code whose getter and setter are split by the infoRowVOs members below, though both
	 * act on this field.
	 */
	private String problemType; // 需要进行的业务操作 0无需继续 1重新抽档

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getTreatStatusDesc() {
		return treatStatusDesc;
	}

	public void setTreatStatusDesc(String treatStatusDesc) {
		this.treatStatusDesc = treatStatusDesc;
	}

	public String getPolicyState() {
		return policyState;
	}

	public void setPolicyState(String policyState) {
		this.policyState = policyState;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getUnsuccessName() {
		return unsuccessName;
	}

	public void setUnsuccessName(String unsuccessName) {
		this.unsuccessName = unsuccessName;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getNoticeCode() {
		return noticeCode;
	}

	public void setNoticeCode(String noticeCode) {
		this.noticeCode = noticeCode;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getProblemType() {
		return problemType;
	}

	/**
	 * Extra display rows for the problem. The stored reference is returned as is, so any change
	 * made through it is shared.
	 */
	private List<RowVO> infoRowVOs;

	public List<RowVO> getInfoRowVOs() {
		return infoRowVOs;
	}

	public void setInfoRowVOs(List<RowVO> infoRowVOs) {
		this.infoRowVOs = infoRowVOs;
	}

	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}
}
