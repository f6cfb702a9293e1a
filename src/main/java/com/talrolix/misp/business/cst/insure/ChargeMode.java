/*
 * Default codes for the premium deduction frequency, from "not applicable" through monthly.
 */
package com.talrolix.misp.business.cst.insure;

/**
 * 扣费方式默认值
 */
public class ChargeMode {
	public static final String UNRELATED = "0";//扣费方式与该险种无关
	public static final String YEAR_PREM = "1";//年交
	public static final String HALF_YEAR_PREM = "2";//半年交
	public static final String SEASON_PREM = "3";//季交
	public static final String MONTH_PREM = "4";//月交
}
