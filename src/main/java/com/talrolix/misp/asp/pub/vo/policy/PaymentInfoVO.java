/*
 * Holds one payment entry as four Strings: a charge business type, an amount, a payment status and
 * a pay date.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import java.io.Serializable;

public class PaymentInfoVO implements Serializable {

	private String chargeBusiType;
	/**
	 * A String, unlike the double amount in PalmCoveredProductVO, so moving a value between them
	 * needs an explicit parse or format.
	 */
	private String amount;
	private String paymentStatus;
	private String payDate;

	public String getChargeBusiType() {
		return chargeBusiType;
	}

	public void setChargeBusiType(String chargeBusiType) {
		this.chargeBusiType = chargeBusiType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

}
