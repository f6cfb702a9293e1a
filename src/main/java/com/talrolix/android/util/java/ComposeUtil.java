package com.talrolix.android.util.java;

/**
 * 证件号码组成校验
 */
public class ComposeUtil {

	/**
	 * 是否只由数字和字母组成(不可为空)
	 */
	public static boolean isComposeNumber(String str) {
		// Only ASCII letters and digits match, and an empty string fails because of the +.
		return str != null && str.matches("[0-9A-Za-z]+");
	}
}
