package com.talrolix.misp.pub.cst;

/**
 * 缴费期间类型
 */
public class ChargePeriod {

	/**
	 * 与缴费期间无关 0
	 */
	public static final String UNRELATED = "0";

	/**
	 * 趸缴 1
	 */
	public static final String SINGLE_PREM = "1";
	/**
	 * 年缴 2
	 */
	public static final String YEAR_PREM = "2";
	/**
	 * 趸缴且确定期间 3
	 */
	public static final String CERTAIN_AGE_PREM = "3";
	/**
	 * 终身缴 4
	 */
	public static final String ALL_LIFE_PREM = "4";
	/**
	 * 不定期缴（统筹） 5
	 */
	public static final String UNSCHEDULED_PREM = "5";
	/**
	 * 月缴 6
	 */
	public static final String MONTH_PREM = "6";

}
