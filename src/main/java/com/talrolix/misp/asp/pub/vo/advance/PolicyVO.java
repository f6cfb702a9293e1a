/*
 * Serializable bundle of policy display data: time, realName, stateDesc, prem, sendCode and the
 * bank account details. All of it is held as strings with one-to-one getters and setters.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;

public class PolicyVO implements Serializable {

	private String time;
	private String realName;
	private String stateDesc;
	/**
	 * prem is text, so any sum or comparison needs parsing first, and its formatting is whatever
	 * the caller stored.
	 */
	private String prem;
	private String sendCode;
	/**
	 * bankArea, bankAccount, bankCode and accountType are stored independently, and nothing here
	 * keeps them consistent with one another.
	 */
	private String bankArea;
	private String bankAccount;
	private String bankCode;
	private String accountType;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getPrem() {
		return prem;
	}

	public void setPrem(String prem) {
		this.prem = prem;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getBankArea() {
		return bankArea;
	}

	public void setBankArea(String bankArea) {
		this.bankArea = bankArea;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

}
