package com.talrolix.misp.pub.cst;

/**
 * 缴费方式
 */
public class ChargeMode {

	/**
	 * 无关 0
	 */
	public static final String UNRELATED = "0";
	/**
	 * 年缴 1
	 */
	public static final String YEAR_PREM = "1";
	/**
	 * 半年缴 2
	 */
	public static final String HALF_YEAR_PREM = "2";
	/**
	 * 季缴 3
	 */
	public static final String SEASON_PREM = "3";
	/**
	 * 月缴 4
	 */
	public static final String MONTH_PREM = "4";

}
