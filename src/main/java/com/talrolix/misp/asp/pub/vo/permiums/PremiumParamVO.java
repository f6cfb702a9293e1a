/*
 * Holds every input of one premium trial calculation in a single Serializable object: periods, pay
 * and charge settings, gender, age, job category, rate, amount, units, premium, coverage key and
 * social-security flag. Each field starts at a default that means "unset": numbers at 0 and
 * strings at null. ageValue is the exception and starts at -1. The class only stores values; it
 * checks no ranges and does not derive one field from another.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import java.io.Serializable;

/**
 * 试算参数VO
 */
public class PremiumParamVO implements Serializable{
	private int premiumYear=0;
	private int period=0;
	private String coveragePeriod=null;
	private String chargeType=null;
	private String payPeriod=null;
	private int payYear=0;
	private String gender=null;
	/**
	 * -1 is the age that SelectItemVO.isCanSelectCharge treats as absent. With that value the
	 * method skips its range parsing and returns false.
	 */
	private int ageValue=-1;
	private int jobCate=0;
	/**
	 * rate is a double here, while CbsPremResponseVO keeps its rate as a String.
	 */
	private double rate=0;
	private double amount=0;
	private int unit=0;
	/**
	 * unit and inputUnit are separate fields, and nothing here copies one into the other.
	 */
	private int inputUnit=0;
	private double permium=0;
	private String coverageKey=null;
	private String socialSecurity=null;
	
	
	public int getPremiumYear() {
		return premiumYear;
	}
	public void setPremiumYear(int premiumYear) {
		this.premiumYear = premiumYear;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public String getCoveragePeriod() {
		return coveragePeriod;
	}
	public void setCoveragePeriod(String coveragePeriod) {
		this.coveragePeriod = coveragePeriod;
	}
	public String getChargeType() {
		return chargeType;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public String getPayPeriod() {
		return payPeriod;
	}
	public void setPayPeriod(String payPeriod) {
		this.payPeriod = payPeriod;
	}
	public int getPayYear() {
		return payYear;
	}
	public void setPayYear(int payYear) {
		this.payYear = payYear;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public int getAgeValue() {
		return ageValue;
	}
	public void setAgeValue(int ageValue) {
		this.ageValue = ageValue;
	}
	public int getJobCate() {
		return jobCate;
	}
	public void setJobCate(int jobCate) {
		this.jobCate = jobCate;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	public int getInputUnit() {
		return inputUnit;
	}
	public void setInputUnit(int inputUnit) {
		this.inputUnit = inputUnit;
	}
	public double getPermium() {
		return permium;
	}
	public void setPermium(double permium) {
		this.permium = permium;
	}
	public String getCoverageKey() {
		return coverageKey;
	}
	public void setCoverageKey(String coverageKey) {
		this.coverageKey = coverageKey;
	}
	/**
	 * 返回是否带有社会保障
	 */
	public String getSocialSecurity() {
		return socialSecurity;
	}
	/**
	 * 设置是否带有社会保障  1是，0否 
	 */
	public void setSocialSecurity(String socialSecurity) {
		this.socialSecurity = socialSecurity;
	}
	
}
