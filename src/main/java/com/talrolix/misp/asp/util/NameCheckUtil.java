package com.talrolix.misp.asp.util;

/**
 * 客户姓名校验：至少录入两个汉字或者四个英文字母。
 */
public class NameCheckUtil {

	public static final int VALID = 0;
	/** 为空或含有非姓名字符 */
	public static final int INVALID = 1;
	/** 不足两个汉字或四个英文字母 */
	public static final int TOO_SHORT = 2;

	public static int check(String name) {
		int result = AppDataCheck.checkNameStytleAndLength(name);
		if (result == AppDataCheck.NAME_OK) {
			return VALID;
		}
		if (result == AppDataCheck.NAME_LENGTH_ERROR) {
			return TOO_SHORT;
		}
		return INVALID;
	}

	public static boolean isValidName(String name) {
		return check(name) == VALID;
	}
}
