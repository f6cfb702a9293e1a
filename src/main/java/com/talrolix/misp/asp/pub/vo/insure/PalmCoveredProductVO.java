/*
 * Holds one product's identifiers, charge and coverage terms, unit count, amount and period
 * premium as plain properties, with accessors that store and return values unchanged.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class PalmCoveredProductVO implements Serializable {

	private String productNum;
	/**
	 * productId, chargeYear, coverageYear and unit are boxed and can be null, while amount and
	 * periodPrem below are primitive doubles that default to 0.0.
	 */
	private Long productId;
	private String productName;
	private String chargeType;
	private String chargePeriod;
	/**
	 * chargePeriod and chargeYear are separate fields; nothing here derives one from the other.
	 */
	private Integer chargeYear;
	private String coveragePeriod;
	private Integer coverageYear;
	private Integer unit;
	/**
	 * A double holds binary fractions: 0.1 + 0.2 gives 0.30000000000000004, so callers that need
	 * exact decimal values must round or convert to BigDecimal themselves.
	 */
	private double amount;
	private double periodPrem;

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public Integer getChargeYear() {
		return chargeYear;
	}

	public void setChargeYear(Integer chargeYear) {
		this.chargeYear = chargeYear;
	}

	public String getCoveragePeriod() {
		return coveragePeriod;
	}

	public void setCoveragePeriod(String coveragePeriod) {
		this.coveragePeriod = coveragePeriod;
	}

	public Integer getCoverageYear() {
		return coverageYear;
	}

	public void setCoverageYear(Integer coverageYear) {
		this.coverageYear = coverageYear;
	}

	public Integer getUnit() {
		return unit;
	}

	public void setUnit(Integer unit) {
		this.unit = unit;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getPeriodPrem() {
		return periodPrem;
	}

	public void setPeriodPrem(double periodPrem) {
		this.periodPrem = periodPrem;
	}

}
