/*
 * Returns the empty string for null and any other string unchanged.
 */
package com.talrolix.misp.pub.util;

public class Tools {

	/**
	 * null转为空串
	 */
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
