package com.talrolix.misp.asp.util;

/**
 * 汉字转拼音，同 PingYinUtil。
 */
public class PinyinHelper {

	public static String toPinyin(String src) {
		return PingYinUtil.getPingYin(src);
	}

	public static String getPinyin(String src) {
		return PingYinUtil.getPingYin(src);
	}
}
