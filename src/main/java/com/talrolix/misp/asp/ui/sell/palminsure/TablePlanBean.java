/*
 * One row of a plan table for additional or reduced payments: order, adjustment type, start and
 * end policy year, and amount. Every field is a string stored as given, so any numeric check or
 * sort must parse it first.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

/**
 * 万能险追加/递减计划表的一行：顺序、调整类型、开始和结束保单年度、调整额度
 */
public class TablePlanBean {
	private String order;
	private String type;
	private String startYear;
	private String endYear;
	private String premium;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartYear() {
		return startYear;
	}

	public void setStartYear(String startYear) {
		this.startYear = startYear;
	}

	public String getEndYear() {
		return endYear;
	}

	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}
}
