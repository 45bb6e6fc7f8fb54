/*
 * A null-or-zero-length text check, the same rule as StringUtil.isEmpty.
 */
package com.peltelin.driver.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
