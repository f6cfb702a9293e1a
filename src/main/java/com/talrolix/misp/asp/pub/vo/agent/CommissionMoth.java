/*
 * Holds a salary record as twelve String fields, each set and read through a plain accessor pair,
 * with no parsing, validation or derived values. Amounts, dates and tax figures therefore travel
 * in whatever text form the caller supplies.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

/**
 * 对接MISP系统的Vo
 * 月工资详情class
 *
 */
public class CommissionMoth implements Serializable{

	/**
	 * Year and moth are separate strings, so ordering or comparing records means combining and
	 * parsing them, and nothing here checks that they form a valid period.
	 */
	private String year;
	private String moth;
	/**
	 * The amount and tax fields from here through cityTax are text rather than numbers, so sums or
	 * comparisons need parsing by the caller. A field left unset reads back as null.
	 */
	private String planSal;
	private String actualSal;
	private String salaryDate;
	private String salaryAcc;
	private String addPBen;
	private String manageBen;
	private String addDBen;
	private String tax;
	private String salesTax;
	private String cityTax;
	
	
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMoth() {
		return moth;
	}
	public void setMoth(String moth) {
		this.moth = moth;
	}
	public String getPlanSal() {
		return planSal;
	}
	public void setPlanSal(String planSal) {
		this.planSal = planSal;
	}
	public String getActualSal() {
		return actualSal;
	}
	public void setActualSal(String actualSal) {
		this.actualSal = actualSal;
	}
	public String getSalaryDate() {
		return salaryDate;
	}
	public void setSalaryDate(String salaryDate) {
		this.salaryDate = salaryDate;
	}
	public String getSalaryAcc() {
		return salaryAcc;
	}
	public void setSalaryAcc(String salaryAcc) {
		this.salaryAcc = salaryAcc;
	}
	public String getAddPBen() {
		return addPBen;
	}
	public void setAddPBen(String addPBen) {
		this.addPBen = addPBen;
	}
	public String getManageBen() {
		return manageBen;
	}
	public void setManageBen(String manageBen) {
		this.manageBen = manageBen;
	}
	public String getAddDBen() {
		return addDBen;
	}
	public void setAddDBen(String addDBen) {
		this.addDBen = addDBen;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getSalesTax() {
		return salesTax;
	}
	public void setSalesTax(String salesTax) {
		this.salesTax = salesTax;
	}
	public String getCityTax() {
		return cityTax;
	}
	public void setCityTax(String cityTax) {
		this.cityTax = cityTax;
	}

	
}
