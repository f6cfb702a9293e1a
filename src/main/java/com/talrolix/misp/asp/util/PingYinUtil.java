/*
 * Reduces a name to pinyin initials for the customer list. toLetter maps each character by its
 * GB2312 code against the section table, getSortLetter takes the first result as the group letter,
 * and the list helpers build one letter per entry in list order.
 */
package com.talrolix.misp.asp.util;

import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 汉字转拼音（取每个汉字的拼音首字母，按 GB2312 一级汉字的拼音顺序区段查得），用于客户列表的字母分组与排序。
 */
public class PingYinUtil {

	/** GB2312 一级汉字各拼音首字母区段的起始内码 */
	private static final int[] SECTION_START = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
			0xD1B9, 0xD4D1 };
	/**
	 * Letters pair with SECTION_START by index, so the two arrays must stay the same length.
	 */
	private static final char[] SECTION_LETTER = "abcdefghjklmnopqrstwxyz".toCharArray();
	private static final int SECTION_END = 0xD7F9;

	/**
	 * 汉字换成其拼音首字母（小写），其他字符原样保留；null 返回空串。
	 */
	public static String getPingYin(String src) {
		if (src == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : src.trim().toCharArray()) {
			sb.append(toLetter(c));
		}
		return sb.toString();
	}

	private static char toLetter(char c) {
		// ASCII passes through unchanged, so Latin names keep their letters.
		if (c < 0x80) {
			return c;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return c;
		}
		// A character GB2312 can't encode comes back as a single replacement byte, so the
		// character is kept as is.
		if (bytes.length < 2) {
			return c;
		}
		int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
		// Codes outside the first-level range, including second-level characters, are kept as is.
		if (code < SECTION_START[0] || code > SECTION_END) {
			return c;
		}
		// The scan runs from the last section down, so the first start not above the code marks
		// its section.
		for (int i = SECTION_START.length - 1; i >= 0; i--) {
			if (code >= SECTION_START[i]) {
				return SECTION_LETTER[i];
			}
		}
		return c;
	}

	/** 姓名的分组字母：拼音首字母大写，非 A-Z 的为 "#" */
	public static String getSortLetter(String name) {
		String pinyin = getPingYin(name);
		if (pinyin.length() > 0) {
			String letter = pinyin.substring(0, 1).toUpperCase();
			// A name that starts with a digit, or with a character kept as is, gets "#".
			if (letter.matches("[A-Z]")) {
				return letter;
			}
		}
		return "#";
	}

	/** 与客户列表一一对应的分组字母 */
	public static String[] voListToPinYinList(List<CustomerVO> list) {
		if (list == null) {
			return new String[0];
		}
		String[] letters = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			letters[i] = getSortLetter(list.get(i).getRealName());
		}
		return letters;
	}

	/** 与排序后的列表一一对应的分组字母 */
	public static String[] sortListToPinYinList(List<? extends SortModel> list) {
		if (list == null) {
			return new String[0];
		}
		String[] letters = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			letters[i] = getSortLetter(list.get(i).getRealName());
		}
		return letters;
	}
}
