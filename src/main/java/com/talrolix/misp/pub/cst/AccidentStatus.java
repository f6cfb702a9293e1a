/*
 * Codes "0" to "5" for a person's state after an accident or illness, and acStatusMap gives the
 * Chinese label for each code.
 */
package com.talrolix.misp.pub.cst;

import java.util.HashMap;
import java.util.Map;

public class AccidentStatus {
	/**
	 * 痊愈
	 */
	public static final String RECURE = "0";
	/**
	 * 身故
	 */
	public static final String DEAD = "1";
	/**
	 * 残疾
	 */
	public static final String DISABLE = "2";
	/**
	 * 门诊治疗中
	 */
	public static final String OUTPATIENT_TREATMENT = "3";
	/**
	 * 住院治疗中
	 */
	public static final String HOSPITALIZED = "4";
	/**
	 * 治疗结束
	 */
	public static final String END_OF_TREATMENT = "5";
	
	/**
	 * Keyed by the constants above, so a new constant needs its own put here to get a label. get
	 * returns null for any other code.
	 */
	public static final Map<String,String>  acStatusMap =new HashMap<String,String>();
	static {
		acStatusMap.put(RECURE, "痊愈");
		acStatusMap.put(DEAD, "身故");
		acStatusMap.put(DISABLE, "残疾");
		acStatusMap.put(OUTPATIENT_TREATMENT, "门诊治疗中");
		acStatusMap.put(HOSPITALIZED, "住院治疗中");
		acStatusMap.put(END_OF_TREATMENT, "治疗结束");
	}
	

}
