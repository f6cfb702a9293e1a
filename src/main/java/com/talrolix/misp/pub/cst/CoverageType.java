/*
 * Coverage term codes: "1" whole life, "2" years, "3" to an age, "4" months, "5" days and "0"
 * unrelated.
 */
package com.talrolix.misp.pub.cst;

public class CoverageType {
	/**
	 * 无关 0
	 */
	public static final String UNRELATED = "0";
	/**
	 * 终身保险 1
	 */
	public static final String ALL_LIFE = "1";
	/**
	 * 定年期保险 2
	 */
	public static final String YEARS = "2";
	/**
	 * 至确定年龄保险 3
	 */
	public static final String CERTAIN_AGE = "3";
	/**
	 * 至确定期间 4
	 */
	public static final String MONTHS = "4";
	/**
	 * 至确定天数 5
	 */
	public static final String DAYS = "5";

}
