/*
 * Gender codes "M" and "F". genderMap turns either one into its Chinese label, and any other key
 * gives null.
 */
package com.talrolix.misp.pub.cst;

import java.util.HashMap;
import java.util.Map;

/**
 * 性别表示
 */
public class Gender {

	/**
	 * 男（Male）
	 */
	public static final String MALE = "M";
	/**
	 * 女(Female)
	 */
	public static final String FEMALE = "F";

	public static Map<String, String> genderMap = new HashMap<String, String>();

	static {
		genderMap.put("M", "男");
		genderMap.put("F", "女");
	}

}
