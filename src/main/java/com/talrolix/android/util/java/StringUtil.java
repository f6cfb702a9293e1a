/*
 * Offers small string helpers: replacing listed characters, testing for digits only, and masking a
 * phone number.
 */
package com.talrolix.android.util.java;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 将文本中出现在illegalChars里的字符替换为replacement
	 */
	public static String replaceIllegalityChar(String str, char[] illegalChars, char replacement) {
		// Null input returns null, and an empty illegalChars array leaves the text unchanged.
		if (str == null) {
			return null;
		}
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			for (char c : illegalChars) {
				if (chars[i] == c) {
					chars[i] = replacement;
					break;
				}
			}
		}
		return new String(chars);
	}

	/**
	 * 是否全为数字(空串为否)
	 */
	public static boolean isAllNumber(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * 手机号中间四位以*隐藏,如 138****1234
	 */
	public static String replacePhoneNumber(String phone) {
		// Strings shorter than 11 characters come back unchanged. Longer ones keep the first 3
		// characters and everything from index 7, so "13812341234" becomes "138****1234".
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
