/*
 * Serializable product line with a long productId, three double amounts (periodPrem, amount,
 * initialAddPrem) and charge and coverage as strings, each with a plain accessor pair.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;

public class ProductVO implements Serializable {

	private long productId;
	/**
	 * periodPrem, amount and initialAddPrem are binary doubles that default to 0.0. For example,
	 * 0.1 + 0.2 yields 0.30000000000000004, so round before showing or comparing money.
	 */
	private double periodPrem;
	private double amount;
	private String charge;
	private String coverage;
	private double initialAddPrem;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public double getPeriodPrem() {
		return periodPrem;
	}

	public void setPeriodPrem(double periodPrem) {
		this.periodPrem = periodPrem;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getCoverage() {
		return coverage;
	}

	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}

	public double getInitialAddPrem() {
		return initialAddPrem;
	}

	public void setInitialAddPrem(double initialAddPrem) {
		this.initialAddPrem = initialAddPrem;
	}

}
