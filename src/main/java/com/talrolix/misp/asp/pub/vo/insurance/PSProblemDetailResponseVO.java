/*
 * Detail response for one problem item, extending AbstractResponseVO. It carries the application
 * data and policy code, and a bank transfer's account, amount, date, bank name and failure reason.
 * It also has contact fields, a deadline, a notice code and a problem type. Every value is a
 * string that its accessors store and return unchanged, so dates and money are neither parsed nor
 * checked here.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class PSProblemDetailResponseVO extends AbstractResponseVO {
  
    /**
     * A fixed serialVersionUID; changing it makes earlier serialized forms fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3089484590030293695L;
    
    private String applyDate;
    
    private String applyPerson;
    
    private String policyCode;
    
    private String applyProgram;
    
    /**
     * bankAccount and tranferBankAccountName are separate strings, and nothing here keeps them
     * consistent.
     */
    private String bankAccount;
    
    private String transferFailureReason;
    
    private String transferDate;
    
    /**
     * transferMoney is text, so any arithmetic needs the caller to parse it. A blank or
     * non-numeric value then fails at that parse, not here.
     */
    private String transferMoney;
    
    private String bankName;
    
    /**
     * Stored as text, so leading zeros and a leading plus sign are kept as given.
     */
    private String mobile;
    
    private String holderName;
    
    private String tranferBankAccountName;
    
    /**
     * deadLine is a string; comparing it with a date needs the caller to parse it first.
     */
    private String deadLine;

    private String noticeCode;
    
    private String problemType; //问题件类型

	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getApplyPerson() {
		return applyPerson;
	}

	public void setApplyPerson(String applyPerson) {
		this.applyPerson = applyPerson;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getApplyProgram() {
		return applyProgram;
	}

	public void setApplyProgram(String applyProgram) {
		this.applyProgram = applyProgram;
	}

	public String getTransferFailureReason() {
		return transferFailureReason;
	}

	public void setTransferFailureReason(String transferFailureReason) {
		this.transferFailureReason = transferFailureReason;
	}

	public String getTransferDate() {
		return transferDate;
	}

	public void setTransferDate(String transferDate) {
		this.transferDate = transferDate;
	}

	public String getTransferMoney() {
		return transferMoney;
	}

	public void setTransferMoney(String transferMoney) {
		this.transferMoney = transferMoney;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTranferBankAccountName() {
		return tranferBankAccountName;
	}

	public void setTranferBankAccountName(String tranferBankAccountName) {
		this.tranferBankAccountName = tranferBankAccountName;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getNoticeCode() {
		return noticeCode;
	}

	public void setNoticeCode(String noticeCode) {
		this.noticeCode = noticeCode;
	}

	public String getProblemType() {
		return problemType;
	}

	/**
	 * problemType is free text; no set of allowed types is enforced here.
	 */
	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}
	
	
}
