/*
 * Holds one bank account entry as plain strings: account number, account type, bank name, core
 * bank code, city, area code and a description. It has no constructor with arguments, so every
 * field starts null.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;

public class BankItemVO implements Serializable {

	private String bankAccount;
	private String accountType;
	private String bankCodeName;
	/**
	 * coreBankCode sits beside bankCodeName, so an entry carries both the display name and the
	 * code.
	 */
	private String coreBankCode;
	private String cityId;
	private String areaCode;
	private String desc;

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getBankCodeName() {
		return bankCodeName;
	}

	public void setBankCodeName(String bankCodeName) {
		this.bankCodeName = bankCodeName;
	}

	public String getCoreBankCode() {
		return coreBankCode;
	}

	public void setCoreBankCode(String coreBankCode) {
		this.coreBankCode = coreBankCode;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
