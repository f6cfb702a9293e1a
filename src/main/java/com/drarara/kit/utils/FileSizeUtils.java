/*
 * Formats byte counts using binary units.
 */
package com.drarara.kit.utils;

import java.util.Locale;

/**
 * File sizes as text.
 */
public class FileSizeUtils {
    /**
     * e.g. 512 gives "512B", 1536 gives "1.50KB", 5 * 1024 * 1024 gives "5.00MB"; null counts as 0.
     */
    public static String formatSize(Long size) {
        long bytes = size == null ? 0 : size;
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Divides by 1024 until the value drops below 1024 or reaches TB. So 1536 stops at 1.5
        // with unit 0, KB, and larger sizes stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
