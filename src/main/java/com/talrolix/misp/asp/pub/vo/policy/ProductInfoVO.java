/*
 * Serializable holder for one product's figures: name, amount, premium, payment period and type,
 * canLoadAmount and an end date, all stored exactly as set.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import java.io.Serializable;

public class ProductInfoVO implements Serializable {

	private String productName;
	/**
	 * Money values stay Strings, so no rounding or arithmetic happens here. Callers parse them if
	 * they need numbers, and they always see the text that was set.
	 */
	private String amount;
	private String premium;
	private String paymentPeriod;
	private String canLoadAmount;
	private String paymentType;
	private String endDate;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(String paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public String getCanLoadAmount() {
		return canLoadAmount;
	}

	public void setCanLoadAmount(String canLoadAmount) {
		this.canLoadAmount = canLoadAmount;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
