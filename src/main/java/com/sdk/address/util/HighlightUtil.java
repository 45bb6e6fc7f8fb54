/*
 * Builds a SpannableString of the text and puts a foreground colour span over each
 * case-insensitive match of the keyword.
 */
package com.sdk.address.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of a keyword in a text, ignoring case.
 */
public class HighlightUtil {

    public static final String DEFAULT_COLOR = "#FC9153";

    /**
     * @param color   the colour of the matches ("#RRGGBB"); an unreadable one gives the default
     * @param text    the text shown
     * @param keyword the word to find
     */
    public static CharSequence getHighlightText(String color, String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            // A null text gives an empty string; an empty text is returned as it is, unstyled.
            return text == null ? "" : text;
        }
        SpannableString result = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        int value;
        try {
            // An empty colour uses the default directly; a colour that parseColor rejects falls
            // back to the default in the catch.
            value = Color.parseColor(TextUtils.isEmpty(color) ? DEFAULT_COLOR : color);
        } catch (IllegalArgumentException e) {
            value = Color.parseColor(DEFAULT_COLOR);
        }
        // Both strings are lowered with Locale.ROOT, so matching doesn't depend on the device
        // language.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int from = lowerText.indexOf(lowerKey);
        while (from >= 0) {
            // Each match gets a new span object, because a span set again on the same Spannable is
            // moved rather than added.
            result.setSpan(new ForegroundColorSpan(value), from, from + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the current match, so matches never overlap: keyword
            // "aa" in "aaaa" colours 0 to 2 and 2 to 4.
            from = lowerText.indexOf(lowerKey, from + lowerKey.length());
        }
        return result;
    }
}
