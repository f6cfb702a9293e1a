/*
 * Gender codes "M" and "F" and a map from each to its Chinese label.
 */
package com.talrolix.misp.business.cst.customer;

import java.util.HashMap;
import java.util.Map;

public class Gender {
	public static final String MALE = "M";//男
	public static final String FEMALE = "F";//女
	/**
	 * Only "M" and "F" are keyed, so any other value returns null.
	 */
	public static Map<String, String> genderMap = new HashMap<String, String>();
	static{
		genderMap.put(Gender.MALE, "男");
		genderMap.put(Gender.FEMALE, "女");
	}
}
