/*
 * Codes "0" to "6" for how premiums are paid over time, such as single payment, a fixed number of
 * years, until a set age or for life, plus a map to their Chinese labels.
 */
package com.talrolix.misp.business.cst.insure;

import java.util.HashMap;
import java.util.Map;

/**
 * 交费期间默认值
 */
public class ChargePeriod {
	public static final String UNRELATED = "0";//交费期间与该险种无关
	public static final String SINGLE_PREM = "1";//趸交
	public static final String YEAR_PREM = "2";//按年限缴
	public static final String CERTAIN_AGE_PREM = "3";//缴至确定的年龄
	public static final String ALL_LIFE_PREM = "4";//终身缴费
	public static final String UNSCHEDULED_PREM = "5";//不定期缴费
	public static final String MONTH_PREM = "6";//按月缴费
	/**
	 * All seven codes are keyed, so a lookup on "6" returns the label for monthly payment.
	 */
	public static Map<String, String> hashMap = new HashMap<String, String>();
	static{
		hashMap.put(ChargePeriod.UNRELATED,"无关");
		hashMap.put(ChargePeriod.SINGLE_PREM,"趸交");
		hashMap.put(ChargePeriod.YEAR_PREM,"按年限缴");
		hashMap.put(ChargePeriod.CERTAIN_AGE_PREM,"缴至确定的年龄");
		hashMap.put(ChargePeriod.ALL_LIFE_PREM,"终身缴费");
		hashMap.put(ChargePeriod.UNSCHEDULED_PREM,"不定期缴费");
		hashMap.put(ChargePeriod.MONTH_PREM,"按月缴费");
	}
	
}
