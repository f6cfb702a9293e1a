/*
 * Serializable row of renewal data for one policy: holder name and holderCeller, due time,
 * actualPrem, product name, policy code, bank name and account, and the alreadyContacted and
 * validFlag markers. Every field is a String, so dates, amounts and flags arrive unparsed and are
 * shown or compared as text.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

import java.io.Serializable;

public class RenewalInfoVo implements Serializable {

	private String holderName;
	private String holderCeller;
	private String dueTime;
	private String actualPrem;
	private String productName;
	private String policyCode;
	private String bankName;
	/**
	 * Held exactly as given. Any masking before display has to be done by the caller.
	 */
	private String bankAccount;
	/**
	 * These flags are Strings, not booleans, so null, an empty value and any other text are all
	 * possible. Compare them explicitly rather than assuming only two states.
	 */
	private String alreadyContacted;
	private String validFlag;

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getHolderCeller() {
		return holderCeller;
	}

	public void setHolderCeller(String holderCeller) {
		this.holderCeller = holderCeller;
	}

	public String getDueTime() {
		return dueTime;
	}

	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}

	public String getActualPrem() {
		return actualPrem;
	}

	public void setActualPrem(String actualPrem) {
		this.actualPrem = actualPrem;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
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

	public String getAlreadyContacted() {
		return alreadyContacted;
	}

	public void setAlreadyContacted(String alreadyContacted) {
		this.alreadyContacted = alreadyContacted;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

}
