/*
 * Stateless text helpers. Several names share the one null-or-empty rule of isEmpty, and
 * highlightText builds a spannable copy of a server string with its braced parts coloured.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Empty checks, resource strings, and highlighting of "{...}" parts in server texts.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Alias of isEmpty, as is isNullOrEmpty.
     */
    public static boolean isStringEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * Also treats the text "null" as empty, as servers send it for a missing value.
     */
    public static boolean isEmptyText(CharSequence text) {
        // The match is exact and case-sensitive: "NULL" and " null" still count as text.
        return isEmpty(text) || "null".contentEquals(text);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        // An empty string skips the loop and counts as blank.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEqualNullSafe(String a, String b) {
        // Two nulls are equal; null and "" are not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The context must be non-null; there is no guard here.
     */
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * Shows the parts written in braces, "{like this}", in the given colour and drops the braces.
     * An unmatched brace is kept as text.
     */
    public static CharSequence highlightText(String text, int color) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        while (from < text.length()) {
            int open = text.indexOf('{', from);
            // The closing brace is searched only after the opening one, so for "{a{b}c}" the
            // coloured part is "a{b" and "c}" stays plain.
            int close = open < 0 ? -1 : text.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                // Trailing text without a full pair is copied as it is: "a{b}c{d" becomes "abc{d"
                // with only b coloured.
                builder.append(text.substring(from));
                break;
            }
            builder.append(text, from, open);
            int start = builder.length();
            builder.append(text, open + 1, close);
            // The span covers only the text between the braces: "Pay {5} now" becomes "Pay 5 now"
            // with 5 coloured.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = close + 1;
        }
        return builder;
    }
}
