/*
 * Holds the figures from one premium calculation: premium, amount, total, insured age, commission
 * and rate, plus the pay, charge and coverage period settings of one product. It only adds plain
 * fields with accessors to AbstractResponseVO and computes nothing. Most fields are public, so
 * code can set them directly or through the setters.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class CbsPremResponseVO extends AbstractResponseVO{
	public double premium;//保险金额或者保额
	public int age1;//被保人年龄
	public double amount;
	public double totalPerm;//总保费
	/**
	 * payPeriod/payYear, chargePeriod/chargeYear and coveragePeriod/coverageYear each pair a
	 * String setting with an int year count. Nothing here keeps a pair in step, so changing one
	 * value leaves its partner as it was.
	 */
	public String payPeriod;
	public String bonusChoice;//分红选择
	public int chargeYear;//缴费年限
	/**
	 * commision, rate and socialSecurity are private and reachable only through their accessors,
	 * unlike the public fields around them. rate is kept as a String, not as a number like
	 * premium.
	 */
	private String commision;//佣金
	public String coveragePeriod;
	public int coverageYear;//保障年期
	public String payType;
	public int premiumYear;
	private String rate;//年利率
	private String socialSecurity;//医疗保障和社会保障形式
	public String chargePeriod;
	public String chargeType;
	public int unit;
	public int payYear;
	public boolean isPremToAmount;//是否根据保费算保额
	/**
	 * productId is a primitive long, so an unset id reads as 0, not null.
	 */
	public long productId;
	public int getAge1() {
		return age1;
	}
	public double getAmount() {
		return amount;
	}
	public String getBonusChoice() {
		return bonusChoice;
	}
	public String getChargePeriod() {
		return chargePeriod;
	}
	public String getChargeType() {
		return chargeType;
	}
	public int getChargeYear() {
		return chargeYear;
	}
	public String getCommision() {
		return commision;
	}
	public String getCoveragePeriod() {
		return coveragePeriod;
	}
	public int getCoverageYear() {
		return coverageYear;
	}
	public String getPayPeriod() {
		return payPeriod;
	}
	public String getPayType() {
		return payType;
	}
	public int getPayYear() {
		return payYear;
	}
	public double getPremium() {
		return premium;
	}
	public int getPremiumYear() {
		return premiumYear;
	}
	public long getProductId() {
		return productId;
	}
	public String getRate() {
		return rate;
	}
	public String getSocialSecurity() {
		return socialSecurity;
	}
	public double getTotalPerm() {
		return totalPerm;
	}
	public int getUnit() {
		return unit;
	}
	/**
	 * The getter is isPremToAmount() and the setter is setPremToAmount(), so JavaBean tools see a
	 * boolean property named premToAmount, not isPremToAmount.
	 */
	public boolean isPremToAmount() {
		return isPremToAmount;
	}
	public void setAge1(int age1) {
		this.age1 = age1;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setBonusChoice(String bonusChoice) {
		this.bonusChoice = bonusChoice;
	}
	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public void setChargeYear(int chargeYear) {
		this.chargeYear = chargeYear;
	}
	public void setCommision(String commision) {
		this.commision = commision;
	}
	public void setCoveragePeriod(String coveragePeriod) {
		this.coveragePeriod = coveragePeriod;
	}
	public void setCoverageYear(int coverageYear) {
		this.coverageYear = coverageYear;
	}
	public void setPayPeriod(String payPeriod) {
		this.payPeriod = payPeriod;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setPayYear(int payYear) {
		this.payYear = payYear;
	}
	public void setPremToAmount(boolean isPremToAmount) {
		this.isPremToAmount = isPremToAmount;
	}
	public void setPremium(double premium) {
		this.premium = premium;
	}
	public void setPremiumYear(int premiumYear) {
		this.premiumYear = premiumYear;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setSocialSecurity(String socialSecurity) {
		this.socialSecurity = socialSecurity;
	}
	public void setTotalPerm(double totalPerm) {
		this.totalPerm = totalPerm;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	
}
