// Part of the stand-in for codbking's calendar view (not served): the Chinese lunar day of a date,
// as the calendar shows it (初一 ... 三十, the month's name on its first day), from the platform's
// Chinese calendar (Android 7 and later; earlier systems show no lunar day).
package com.codbking.calendar;

import android.os.Build;

class LunarDay {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    static String of(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < 24) {
            return "";
        }
        android.icu.util.GregorianCalendar solar = new android.icu.util.GregorianCalendar(year, month - 1, day);
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(solar.getTime());
        int lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            boolean leap = lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + MONTHS[lunar.get(android.icu.util.ChineseCalendar.MONTH)];
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return TENS[lunarDay / 10] + UNITS[lunarDay % 10];
    }
}
