// Stand-in for com.xjf.repository.utils.DateUtils (the xjf repository toolkit, not served): date
// formatting.
package com.xjf.repository.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_UPLOADING = "yyyy-MM-dd HH:mm";
    private static final String DATE_VALUE_FORMAT = "yyyy-MM-dd";
    private static final String[] DATE_VALUE_INPUTS = {"yyyy-M-d", "yyyy/M/d", "yyyy.M.d", "yyyy年M月d日", "yyyyMMdd"};

    private DateUtils() {
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT_DEFAULT);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Brings a date value written as year, month and day (2018-3-5, 2018/03/05, 20180305, ...) to
     * yyyy-MM-dd; a value that is no such date is returned as it is.
     */
    public static String formatDateValue(String value) {
        if (value == null || value.trim().length() == 0) {
            return value;
        }
        String text = value.trim();
        for (String input : DATE_VALUE_INPUTS) {
            SimpleDateFormat format = new SimpleDateFormat(input, Locale.CHINA);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(text, pos);
            if (date != null && pos.getIndex() == text.length()) {
                return new SimpleDateFormat(DATE_VALUE_FORMAT, Locale.CHINA).format(date);
            }
        }
        return value;
    }
}
