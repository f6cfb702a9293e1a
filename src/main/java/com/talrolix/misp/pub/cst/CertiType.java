/*
 * Identity document type codes with a Chinese label for each in certiMap. The codes run from "1"
 * to "6" and from "9" to "16"; there is no "7" or "8".
 */
package com.talrolix.misp.pub.cst;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件类型定义
 */
public class CertiType {

	/**
	 * 身份证
	 */
	public static final String ID = "1";

	/**
	 * 军人证
	 */
	public static final String SOLDIER = "2";

	/**
	 * 护照
	 */
	public static final String PASSPORT = "3";

	/**
	 * 出生证明
	 */
	public static final String BIRTH = "4";

	/**
	 * 异常身份证
	 */
	public static final String ANOMALY_ID = "5";
	/**
	 * 回乡证
	 */
	public static final String RETURN_HOME = "6";
	/**
	 * 其他证件
	 */
	public static final String OTHER = "9";
	/**
	 * 临时身份证明
	 */
	public static final String TEMPORARY_ID = "10";
	/**
	 * 户口簿
	 */
	public static final String HOUSEHOLD_REGISTER = "11";
	/**
	 * 武警证
	 */
	public static final String ARMED_POLICE = "12";
	/**
	 * 港澳通行证
	 */
	public static final String HK_M_PASS = "13";
	/**
	 * 台湾通行证
	 */
	public static final String T_MASS = "14";
	/**
	 * 法人营业执照
	 */
	public static final String JURIDICAL_PERSON = "15";
	/**
	 * 户名
	 */
	public static final String HOUESE_NAME = "16";
	
	/**
	 * The keys are literals that match the constants above. get returns null for any code not
	 * listed, such as "7" or "8". Some labels are shorter than the constant comments, for example
	 * "4" gives 出生证.
	 */
	public static final Map<String, String> certiMap = new HashMap<String, String>();
	static{
		certiMap.put("1","身份证");
		certiMap.put("2","军人证");
		certiMap.put("3","护照");
		certiMap.put("4","出生证");
		certiMap.put("5","异常身份证");
		certiMap.put("6","回乡证");
		certiMap.put("9","其他");
		certiMap.put("10","临时身份证" );
		certiMap.put("11","户口簿" );
		certiMap.put("12","武警证" );
		certiMap.put("13","港澳通行证");
		certiMap.put("14","台湾通行证");
		certiMap.put("15","法人营业执照");
		certiMap.put("16","户名");
	}

}
