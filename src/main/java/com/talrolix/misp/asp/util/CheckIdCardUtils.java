/*
 * Reads the birth date and gender out of 18- or 15-digit ID numbers and validates 18-digit ones.
 * validateIdCard18 checks the shape, the birth date via AppDataCheck.isDate and the weighted check
 * digit. The getters look only at length and position, and isSameCardId18 builds on them without
 * validating the number.
 */
package com.talrolix.misp.asp.util;

import android.text.TextUtils;

/**
 * 身份证号码的校验与解析（18位，兼容15位）。
 */
public class CheckIdCardUtils {

	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** 18位身份证：格式、出生日期与校验位 */
	public static boolean validateIdCard18(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Lowercase x is uppercased first, so both the pattern and the check-digit comparison see
		// X.
		String card = xToXIdCard(idCard.trim());
		if (!card.matches("\\d{17}[0-9X]")) {
			return false;
		}
		String birth = card.substring(6, 14);
		// Digits 7 to 14 are rebuilt as yyyy-MM-dd so that the shared date check rejects
		// impossible birth dates.
		if (!AppDataCheck.isDate(birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * WEIGHT[i];
		}
		// Each of the first 17 digits is multiplied by its weight and summed; sum mod 11 indexes
		// CHECK_CODE. For example, a sum of 200 gives 2, so the last character must be X.
		return CHECK_CODE[sum % 11] == card.charAt(17);
	}

	/** 末位小写x转为大写X */
	public static String xToXIdCard(String idCard) {
		if (idCard == null) {
			return null;
		}
		return idCard.replace('x', 'X');
	}

	/** 出生日期 yyyyMMdd；号码不是15或18位时返回null */
	public static String getBirthByIdCard(String idCard) {
		if (idCard == null) {
			return null;
		}
		String card = idCard.trim();
		if (card.length() == 18) {
			return card.substring(6, 14);
		}
		if (card.length() == 15) {
			// 15-digit numbers carry a two-digit year, which is always read as 19xx.
			return "19" + card.substring(6, 12);
		}
		return null;
	}

	/** 性别：顺序码奇数为男 M，偶数为女 F */
	public static String getGenderByIdCard(String idCard) {
		if (idCard == null) {
			return null;
		}
		String card = idCard.trim();
		char c;
		if (card.length() == 18) {
			c = card.charAt(16);
		} else if (card.length() == 15) {
			c = card.charAt(14);
		} else {
			return null;
		}
		if (!Character.isDigit(c)) {
			return null;
		}
		// A sequence digit of 3 gives M and 4 gives F; a non-digit gives null.
		return (c - '0') % 2 == 1 ? "M" : "F";
	}

	/**
	 * 证件号码中的性别和生日是否与所给的相同；gender 为 M/F，birthday 为 yyyyMMdd。
	 */
	public static boolean isSameCardId18(String idCard, String gender, String birthday) {
		if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(birthday)) {
			return false;
		}
		String cardBirth = getBirthByIdCard(idCard);
		String cardGender = getGenderByIdCard(idCard);
		// Both comparisons call equals on the given values, so when the card length yields null
		// parts the result is simply false.
		return birthday.trim().equals(cardBirth) && gender.trim().equals(cardGender);
	}
}
