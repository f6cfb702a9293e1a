/*
 * Codes for certificate and identity document types, kept as strings from "1" to "16", together
 * with a map from each code to its Chinese document name for display. The codes skip "8", so no
 * constant or label exists for it. Callers should compare against these constants rather than raw
 * numbers, because the values are strings and "10" through "16" are two characters long.
 */
package com.talrolix.misp.business.cst.customer;

import java.util.HashMap;
import java.util.Map;

public class CertiType {
	public static final String ID="1";//身份证
	public static final String SOLDIER="2";//军人证
	public static final String PASSPORT="3";//护照
	public static final String BIRTH="4";//出生证
	public static final String ANOMALY_ID="5";//异常身份证
	public static final String RETURN_HOME="6";//回乡证
	public static final String T_ID="7";//台胞证
	public static final String OTHER="9";//其他
	public static final String TEMPORARY_ID="10";//临时身份证
	public static final String HOUSEHOLD_REGISTER="11";//户口簿
	public static final String ARMED_POLICE="12";//武警证
	public static final String HK_M_PASS="13";//港澳通行证
	public static final String T_MASS="14";//台湾通行证
	public static final String JURIDICAL_PERSON="15";//法人营业执照
	/**
	 * Code "16" covers an account holder name rather than an identity document.
	 */
	public static final String HOUESE_NAME="16";//户名	
	
	/**
	 * Holds all fifteen codes defined above; certiMap.get("8") returns null because that code is
	 * not defined.
	 */
	public static final Map<String, String> certiMap=new HashMap<String, String>();
	static{
		certiMap.put(CertiType.ID, "身份证");
		certiMap.put(CertiType.SOLDIER, "军人证");
		certiMap.put(CertiType.PASSPORT, "护照");
		certiMap.put(CertiType.BIRTH, "出生证");
		certiMap.put(CertiType.ANOMALY_ID, "异常身份证");
		certiMap.put(CertiType.RETURN_HOME, "回乡证");
		certiMap.put(CertiType.T_ID, "台胞证");
		certiMap.put(CertiType.OTHER, "其他");
		certiMap.put(CertiType.TEMPORARY_ID, "临时身份证");
		certiMap.put(CertiType.HOUSEHOLD_REGISTER, "户口簿");
		certiMap.put(CertiType.ARMED_POLICE, "武警证");
		certiMap.put(CertiType.HK_M_PASS, "港澳通行证");
		certiMap.put(CertiType.T_MASS, "台湾通行证");
		certiMap.put(CertiType.JURIDICAL_PERSON, "法人营业执照");
		certiMap.put(CertiType.HOUESE_NAME, "户名");
	}
	
}
