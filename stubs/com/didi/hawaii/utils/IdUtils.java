// Stand-in for the map SDK's id helper: empty checks and numeric ids parsed from text.
package com.didi.hawaii.utils;

public class IdUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** The id as a number, or 0 when it is empty or not a number. */
    public static long parseId(String id) {
        if (isEmpty(id)) {
            return 0L;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
