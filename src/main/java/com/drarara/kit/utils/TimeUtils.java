/*
 * Stateless time helpers. formatSeconds turns milliseconds into a clock-style text. isInTimeRange
 * parses a daily window through minuteOfDay, which yields minutes since midnight or -1, and
 * compares it with the device's local time.
 */
package com.drarara.kit.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Times as text, and the server's upload time range.
 */
public class TimeUtils {

    /**
     * A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on; e.g. 65400 gives
     * "01:05".
     */
    public static String formatSeconds(long millis) {
        // Negative durations clamp to zero, and any remainder below a second is dropped. For
        // example, 65400 ms gives 65 s, which is 0 h, 1 min and 5 s.
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Whether now lies in a range "HH:mm-HH:mm" of the day (one ending before it starts runs past
     * midnight, e.g. "22:00-06:00"); an empty or unreadable range holds no time.
     */
    public static boolean isInTimeRange(String range) {
        if (TextUtils.isEmpty(range)) {
            return false;
        }
        String[] parts = range.split("-");
        if (parts.length != 2) {
            return false;
        }
        int start = minuteOfDay(parts[0]);
        int end = minuteOfDay(parts[1]);
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Seconds are ignored, and the current time comes from the device's default time zone.
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (start <= end) {
            // Both ends are inclusive, so the whole end minute counts.
            return current >= start && current <= end;
        }
        // A wrapped range such as 22:00-06:00 matches minute 1320 and later, or minute 360 and
        // earlier.
        return current >= start || current <= end;
    }

    private static int minuteOfDay(String time) {
        String[] hm = time.trim().split(":");
        if (hm.length != 2) {
            return -1;
        }
        try {
            int hour = Integer.parseInt(hm[0].trim());
            int minute = Integer.parseInt(hm[1].trim());
            // Hour 24 is accepted, so "24:00" gives 1440, which no current minute (0..1439)
            // reaches.
            if (hour < 0 || hour > 24 || minute < 0 || minute > 59) {
                return -1;
            }
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
