/*
 * Holds five String fields for one bank record (real name, bank code, account, area and area
 * name), each set and read through its own accessor with no validation.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class PalmCoveredBankVO implements Serializable {

	private String realName;
	private String bankCode;
	private String bankAccount;
	/**
	 * bankArea and bankAreaName are stored separately and nothing here keeps them consistent, so
	 * whoever fills one must also fill the other.
	 */
	private String bankArea;
	private String bankAreaName;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankArea() {
		return bankArea;
	}

	public void setBankArea(String bankArea) {
		this.bankArea = bankArea;
	}

	public String getBankAreaName() {
		return bankAreaName;
	}

	public void setBankAreaName(String bankAreaName) {
		this.bankAreaName = bankAreaName;
	}

}
