package com.talrolix.misp.asp.util;

/**
 * 身份证号码与性别、生日的一致性校验（gender 为 M/F，birthday 为 yyyyMMdd）。
 */
public class IdCardUtil {

	public static boolean matchesInfo(String certiCode, String gender, String birthday) {
		return CheckIdCardUtils.isSameCardId18(certiCode, gender, birthday);
	}

	public static boolean checkIdCard(String certiCode, String gender, String birthday) {
		return CheckIdCardUtils.isSameCardId18(certiCode, gender, birthday);
	}
}
