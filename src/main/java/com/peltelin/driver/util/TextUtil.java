/*
 * Stateless null-or-empty checks; isStringEmpty is an alias of isEmpty.
 */
package com.peltelin.driver.util;

import java.util.Collection;

/**
 * Empty checks for text and lists.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isStringEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        // A null collection counts as empty.
        return list != null && !list.isEmpty();
    }
}
