/*
 * Divides by 1024 until the value is under 1024 or the unit is TB, then prints two decimals with a
 * dot: 1536 gives "1.50KB" and 500 gives "500B".
 */
package com.didi.sdk.tools.utils;

import java.util.Locale;

/**
 * Byte counts as readable text (B, KB, MB, GB).
 */
public final class SizeFormatUtils {

    private SizeFormatUtils() {
    }

    public static String formatSize(long bytes) {
        // Negative counts land here too, as plain bytes such as "-5B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
