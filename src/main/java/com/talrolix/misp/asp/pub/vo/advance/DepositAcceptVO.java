/*
 * Holds one deposit record for display or transfer. Each field is either text or a double, and all
 * have plain getters and setters. It has no constructor with arguments, so the strings start null
 * and the doubles start at 0.0.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;

public class DepositAcceptVO implements Serializable {

	private String operateTime;
	private String customerName;
	/**
	 * balanceAmount is kept as a string, while feeAmount and totalAmount are doubles. Arithmetic
	 * across them needs a conversion first.
	 */
	private String balanceAmount;
	private String certiCode;
	private String feeStatusDesc;
	private String bankName;
	private String bankAccount;
	/**
	 * feeAmount is a primitive double, so an unset fee reads as 0.0, not null.
	 */
	private double feeAmount;
	private String tradeTypeDesc;
	private String policyId;
	/**
	 * totalAmount is also a primitive double and defaults to 0.0.
	 */
	private double totalAmount;
	private String celler;
	/**
	 * customerId is a string here, while the database classes hold it as a long. Moving values
	 * between them needs a conversion.
	 */
	private String customerId;

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getFeeStatusDesc() {
		return feeStatusDesc;
	}

	public void setFeeStatusDesc(String feeStatusDesc) {
		this.feeStatusDesc = feeStatusDesc;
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

	public String getTradeTypeDesc() {
		return tradeTypeDesc;
	}

	public void setTradeTypeDesc(String tradeTypeDesc) {
		this.tradeTypeDesc = tradeTypeDesc;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getCeller() {
		return celler;
	}

	public void setCeller(String celler) {
		this.celler = celler;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

}
