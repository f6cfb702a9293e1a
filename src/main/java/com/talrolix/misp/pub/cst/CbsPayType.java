/*
 * Annuity payout mode codes "1" to "6", plus "0" for UNRELATED. No map from code to label is kept
 * here.
 */
package com.talrolix.misp.pub.cst;

public class CbsPayType {
	public static final String UNRELATED = "0";
	/**
	 * 年金领取方式：一年一领
	 */
	public static final String YEAR= "1";
	/**
	 * 年金领取方式：半年一领
	 */
	public static final String HALF_YEAR= "2";
	/**
	 * 年金领取方式：3年1领
	 */
	public static final String PERIOD= "3";
	/**
	 * 年金领取方式：月领
	 */
	public static final String MONTH= "4";
	/**
	 * 年金领取方式：一次领取
	 */
	public static final String SINGLE_GET= "5";
	/**
	 * 年金领取方式：转为年金领取
	 */
	public static final String TURN_ANNUITY= "6";
	

}
