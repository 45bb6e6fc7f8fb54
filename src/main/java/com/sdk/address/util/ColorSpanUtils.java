/*
 * Builds SpannableStrings in which every regex match is given one foreground color, and trims a
 * trailing city suffix from names the same way AddressUtils.trimCityName does. Patterns are
 * compiled on each call, so an invalid pattern throws PatternSyntaxException.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sdk.address.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorSpanUtils {

    public static SpannableString colorizePattern(int i, String str, String str2) {
        SpannableString spannableString = new SpannableString(str);
        Matcher matcher = Pattern.compile(str2).matcher(spannableString);
        while (matcher.find()) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge of a
            // match is not colored.
            spannableString.setSpan(new ForegroundColorSpan(i), matcher.start(), matcher.end(), 33);
        }
        return spannableString;
    }

    public static SpannableString colorizePatterns(int i, String str, String... strArr) {
        SpannableString spannableString = new SpannableString(str);
        // Each pattern scans the original text independently, so overlapping matches from
        // different patterns both get spans; with no patterns the text comes back uncolored.
        for (String compile : strArr) {
            Matcher matcher = Pattern.compile(compile).matcher(spannableString);
            while (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(i), matcher.start(), matcher.end(), 33);
            }
        }
        return spannableString;
    }

    // Drops the trailing city suffix character when the name is longer than two characters.
    public static String trimCityName(Context context, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        // Only a one-character suffix resource can equal this one-character slice.
        CharSequence subSequence = charSequence.subSequence(charSequence.length() - 1, charSequence.length());
        if (context.getResources().getString(R.string.poi_one_address_city).equals(subSequence) && charSequence.length() > 2) {
            return charSequence.subSequence(0, charSequence.length() - 1).toString();
        }
        return charSequence.toString();
    }
}
