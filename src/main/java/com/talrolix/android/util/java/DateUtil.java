/*
 * Date helpers built on SimpleDateFormat and Calendar in the default time zone. Each call creates
 * its own formatter or Calendar, so no state is shared between calls. Day counts compare midnights
 * from dayStart, so the time of day does not affect them.
 */
package com.talrolix.android.util.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/** 默认日期格式 */
	public static final String DATE_DEFAULT_FORMAT = "yyyy-MM-dd";

	/**
	 * 按格式解析日期,无法解析时返回null
	 */
	public static Date parse(String date, String format) {
		if (date == null) {
			return null;
		}
		try {
			// A new SimpleDateFormat per call avoids sharing an instance, since that class is not
			// thread-safe; it is lenient by default, so a month of 13 rolls into the next year
			// instead of failing.
			return new SimpleDateFormat(format).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 按默认格式(yyyy-MM-dd)解析日期
	 */
	public static Date toDate(String date) throws ParseException {
		// Unlike parse above, a bad string throws ParseException here rather than giving null.
		return new SimpleDateFormat(DATE_DEFAULT_FORMAT).parse(date);
	}

	/**
	 * 由年、月(1-12)、日得到日期
	 */
	public static Date toDate(int year, int month, int day) {
		return toDate(year, month, day, 0, 0, 0);
	}

	/**
	 * 由年、月(1-12)、日、时、分、秒得到日期
	 */
	public static Date toDate(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// clear resets every field, including milliseconds, so equal arguments always produce
		// equal Dates.
		calendar.clear();
		// Calendar months start at 0, so the 1-12 month is shifted down by one.
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTime();
	}

	public static String toString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	public static String format(Date date, String format) {
		return toString(date, format);
	}

	/**
	 * 当前时间按格式输出
	 */
	public static String getCurrentTime(String format) {
		return toString(new Date(), format);
	}

	/**
	 * 计算到某日(为null时为今天)的周岁
	 */
	public static int getAge(Date birthday, Date date) {
		Calendar now = Calendar.getInstance();
		if (date != null) {
			now.setTime(date);
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		// The year difference is lowered by one while the birthday has not yet come in the end
		// year: born on the 10th of a month and measured on the 9th of that month twenty years
		// later gives 20, then 19.
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * 两个日期之间相隔的天数(end - start)
	 */
	public static int getIntervalDays(Date start, Date end) {
		// Rounding absorbs daylight-saving days of 23 or 25 hours: 23/24 = 0.958 rounds to 1 day;
		// the result is negative when end is before start.
		return (int) Math.round((dayStart(end).getTimeInMillis() - dayStart(start).getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
	}

	/**
	 * 某日之后若干天的日期
	 */
	public static Date getDateAfter(Date date, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add carries over month and year boundaries, so adding 1 to the last day of a
		// month gives the first of the next.
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	/**
	 * 某日加上若干月(可为负)
	 */
	public static Date addMonth(Date date, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// When the target month is shorter, the day is clamped to its last day, so the 31st plus
		// one month lands on the last day of the next month.
		calendar.add(Calendar.MONTH, month);
		return calendar.getTime();
	}

	/**
	 * Keeps the date but sets the time to 00:00:00.000 so day differences are whole multiples of a
	 * day, apart from daylight-saving shifts.
	 */
	private static Calendar dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
