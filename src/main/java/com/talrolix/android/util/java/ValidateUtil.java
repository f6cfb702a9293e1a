/*
 * Validates input strings against precompiled patterns. The ID-card check runs format, then birth
 * date, then the weighted check character, and returns false at the first step that fails.
 */
package com.talrolix.android.util.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

	private static final Pattern NUMBER = Pattern.compile("[0-9]+");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{14}$");
	private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{16}[0-9Xx]$");
	private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * 是否全为数字
	 */
	public static boolean isNumber(String str) {
		return str != null && NUMBER.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		// Only the email value is trimmed before matching, so leading and trailing spaces are
		// accepted there.
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/**
	 * 是否为合法的身份证号(15位,或18位并校验出生日期与校验位)
	 */
	public static boolean isIdCard(String str) {
		if (str == null) {
			return false;
		}
		// A 15-digit number passes on format alone; its date is not checked.
		if (ID_CARD_15.matcher(str).matches()) {
			return true;
		}
		if (!ID_CARD_18.matcher(str).matches()) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// With non-lenient parsing, an invalid date such as 19990230 throws ParseException instead
		// of rolling over into the next month.
		format.setLenient(false);
		try {
			// Characters 6 through 13 of the 18-digit number are read as the yyyyMMdd birth date.
			format.parse(str.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (str.charAt(i) - '0') * ID_WEIGHT[i];
		}
		// The sum of the first 17 digits times their weights, taken modulo 11, indexes ID_CHECK. A
		// remainder of 2 requires X as the last character, in either upper or lower case.
		return Character.toUpperCase(str.charAt(17)) == ID_CHECK[sum % 11];
	}
}
