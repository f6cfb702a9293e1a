/*
 * Parses yyyy-MM-dd text with a fresh SimpleDateFormat on each call, so concurrent callers never
 * share one formatter.
 */
package com.talrolix.misp.pub.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 按 yyyy-MM-dd 解析日期
	 */
	public static Date toDate(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}
}
