/*
 * Request object carrying a phone number, a payment amount, a verify code and a bank code, area
 * and account, all as strings on top of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class DepositePayRequestVO extends AbstractRequestVO {

	private String tel;
	/**
	 * Held as a string, so no numeric parsing, rounding or range check happens here; any
	 * conversion is left to the code that reads it.
	 */
	private String paymentMoney;
	private String verifyCode;
	private String bankCode;
	private String bankArea;
	private String bankAccount;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPaymentMoney() {
		return paymentMoney;
	}

	public void setPaymentMoney(String paymentMoney) {
		this.paymentMoney = paymentMoney;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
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

}
