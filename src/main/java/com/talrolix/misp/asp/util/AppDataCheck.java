/*
 * Static input checks. Name checks return one of the NAME_* codes; the others return booleans or
 * small codes. The ID-card check delegates to CheckIdCardUtils, which in turn uses isDate for the
 * birth date inside an ID number.
 */
package com.talrolix.misp.asp.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 录入数据校验：姓名、日期、电话、数字、证件与性别生日、年龄与职业。
 */
public class AppDataCheck {

	public static final int NAME_OK = 0;
	/** 姓名为空 */
	public static final int NAME_EMPTY_ERROR = 1;
	/** 姓名长度不符：至少两个汉字或者四个英文字母 */
	public static final int NAME_LENGTH_ERROR = 2;
	/** 姓名含有数字或符号等非姓名字符 */
	public static final int SOMEONE_INFO_ERROR = 3;

	/**
	 * 姓名只许汉字、英文字母、空格和间隔号；汉字姓名至少两个字，英文姓名至少四个字母。
	 */
	public static int checkNameStytleAndLength(String name) {
		// Blank or whitespace-only names count as empty before any pattern check.
		if (name == null || name.trim().length() == 0) {
			return NAME_EMPTY_ERROR;
		}
		String trimName = name.trim();
		// The whole trimmed name must consist of CJK ideographs, Latin letters, spaces or the
		// listed dot marks; a digit anywhere gives SOMEONE_INFO_ERROR.
		if (!trimName.matches("[\\u4e00-\\u9fa5A-Za-z·•. ]+")) {
			return SOMEONE_INFO_ERROR;
		}
		// For example, "Li Na" has four letters once the space is removed and passes, while "Tom"
		// has three and gives NAME_LENGTH_ERROR.
		return checkNameLength(trimName) ? NAME_OK : NAME_LENGTH_ERROR;
	}

	/**
	 * 含汉字的姓名至少两个字，纯英文姓名至少四个字母（空格不计）。
	 */
	public static boolean checkNameLength(String name) {
		if (name == null) {
			return false;
		}
		String trimName = name.trim();
		// Any ideograph switches to the two-character rule, and every character counts, so a mixed
		// "张A" passes.
		if (trimName.matches(".*[\\u4e00-\\u9fa5].*")) {
			return trimName.length() >= 2;
		}
		return trimName.replace(" ", "").length() >= 4;
	}

	/** yyyy-MM-dd 的有效日期 */
	public static boolean isDate(String date) {
		// The pattern checks only the shape; the non-lenient parse then rejects impossible values
		// such as month 13.
		if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/** 手机号（1开头11位）或固定电话（区号可带横线） */
	public static boolean isPhoneNumberValid(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		String number = phone.trim();
		// Mobile: 1 followed by exactly ten digits. Landline: 0 plus two or three area digits, an
		// optional dash, seven or eight digits, and an optional dash with one to six extension
		// digits.
		return number.matches("1\\d{10}") || number.matches("0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?");
	}

	public static boolean isDouble(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		try {
			// Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so these
			// count as numbers here.
			Double.parseDouble(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 证件号码中的生日与性别是否与录入的一致；birthday 为 yyyyMMdd，gender 为 M/F。
	 */
	public static boolean isCardGenderBirthdayMatch(String certiCode, String gender, String birthday) {
		return CheckIdCardUtils.isSameCardId18(certiCode, gender, birthday);
	}

	/**
	 * 年龄与职业的匹配：7岁及以上选学龄前儿童返回2，18岁及以上选学生返回1，否则0。
	 */
	public static int checkAgeMateJobCode(int age, String jobCode) {
		// The preschool rule is checked first; each code reaches only its own branch, so at most
		// one rule applies.
		if (ComData.PRESCHOOL_CODE.equals(jobCode) && age >= 7) {
			return 2;
		}
		if (ComData.STUDENT_CODE.equals(jobCode) && age >= 18) {
			return 1;
		}
		return 0;
	}
}
