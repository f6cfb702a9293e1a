/*
 * Accident cause codes "1", "2" and "6", with accidentMap giving each its Chinese label. Any other
 * code maps to null.
 */
package com.talrolix.misp.pub.cst;

import java.util.HashMap;
import java.util.Map;

public class AccidentType {
	/**
	 * 意外
	 */
	public static final String ACCIDENT="1";
	/**
	 * 疾病
	 */
	public static final String DISEASE="2";
	/**
	 * 其他
	 */
	public static final String OTHER="6";
	
	public static final Map<String, String> accidentMap = new HashMap<String,String>();
	
	static{
		accidentMap.put("1","意外");
		accidentMap.put("2","疾病");
		accidentMap.put("6","其他");
	}

}
