/*
 * Turns strings that use "{" and "}" as inline markers into HTML and Spanned text. Braced parts
 * become small text between bold runs, or are wrapped in a font colour, optionally also strong;
 * the colour variants also turn newlines into <br>. The theme variants read the colour from
 * ThemeApi and pass it through stripAlphaColor, so a #AARRGGBB value becomes #RRGGBB before it
 * goes into a font tag. Every formatter first checks isBlank and returns blank input unchanged.
 * Small null-safe comparison, list and nickname-splitting helpers sit alongside.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ThemeApi;

import java.util.List;

public final class HtmlUtils {

    public static final String closeSmallOpenBold = "</small></small></small><b>";
    public static final String closeBold = "</b>";
    /**
     * Replaces "{": it closes the outer bold and opens three nested small levels.
     * closeSmallOpenBold replaces "}" and undoes them in reverse.
     */
    public static final String closeBoldOpenSmall = "</b><small><small><small>";
    public static final String openBrace = "{";
    public static final String closeBrace = "}";
    public static final String THEME_COLOR = "#46648C";
    public static final String boldOpen = "<b>";

    public static boolean isBlank(final String str) {
        // The literal text "null" counts as blank, as do null, empty and whitespace-only strings.
        return str == null || str.trim().length() <= 0 || "null".equals(str);
    }

    public static String getFormattedString(final Context context, int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static String getStringRes(final Context context, int resId) {
        return context.getString(resId);
    }

    public static CharSequence toBoldSmallHtml(final String str) {
        if (!isBlank(str)) {
            return Html.fromHtml(toBoldSmallMarkup(str));
        }
        // Blank input comes back as given, so the result can be null.
        return str;
    }

    public static String toBoldSmallMarkup(final String str) {
        if (!isBlank(str)) {
            // Example: "Pay {5} now" becomes "<b>Pay
            // </b><small><small><small>5</small></small></small><b> now</b>". The braced part is
            // small and not bold, and the rest stays bold.
            return (boldOpen + str
                    + closeBold)
                    .replace(openBrace, closeBoldOpenSmall)
                    .replace(closeBrace, closeSmallOpenBold);
        }
        return str;
    }

    public static CharSequence buildStyledText(final String str, final String color,
                                               boolean isBold) {
        CharSequence result = str;
        if (!isBlank(str)) {
            if (isBold) {
                result = Html.fromHtml(applyStrongColorMarkup(str, color));
            } else {
                result = Html.fromHtml(applyColorMarkup(str, color));
            }
        }
        return result;
    }

    public static String applyColorMarkup(final String str, final String color) {

        if (!isBlank(str)) {
            // Every brace is replaced, not just the first. Example: ("a{b}c", "#FF0000") gives
            // "a<font color='#FF0000'>b</font>c".
            return str.replace(openBrace, "<font color='" + color + "'>")
                    .replace(closeBrace, "</font>").replace("\n", "<br>");
        }
        return str;
    }

    public static String applyStrongColorMarkup(final String str, final String color) {

        if (!isBlank(str)) {
            // Same substitution as applyColorMarkup, with <strong> wrapped around each font tag.
            return str.replace(openBrace, "<strong><font color='" + color + "'>")
                    .replace(closeBrace, "</font></strong>").replace("\n", "<br>");
        }
        return str;
    }

    public static String applyThemeColorMarkup(final String str) {
        if (!isBlank(str)) {
            return str.replace(openBrace, "<font color='"
                    + stripAlphaColor(ThemeApi.getInstance().getThemeColor())
                    + "'>")
                    .replace(closeBrace, "</font>").replace("\n", "<br>");
        }
        return str;
    }

    public static boolean isEqualNullSafe(final String first, final String second) {
        if (first == second) {
            return true;
        }
        // Two nulls are already caught by the identity check. With first null and second not null,
        // second.equals(null) gives false.
        return first != null ? first.equals(second) : second.equals(first);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() != 0;
    }

    @Nullable
    public static String[] splitNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }
        String[] name = new String[2];
        int startIndex = nickname.indexOf(openBrace);
        int endIndex = nickname.indexOf(closeBrace);
        // A "{" that comes before a "}" splits there. For example, "Li{Ming}" gives ["Li",
        // "Ming"], and any text after "}" is dropped.
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            name[0] = nickname.substring(0, startIndex);
            name[1] = nickname.substring(startIndex + 1, endIndex);
        } else {
            try {
                // Without a valid brace pair, the first two characters go to name[0] and the rest
                // to name[1], so "ABCD" gives ["AB", "CD"]. A one-character name makes
                // substring(0, 2) throw, and it is then kept whole with name[1] null.
                name[0] = nickname.substring(0, 2);
                name[1] = nickname.substring(2);
            } catch (Exception e) {
                name[0] = nickname;
                name[1] = null;
            }
        }
        return name;
    }

    /**
     * 根据十六进制颜色计算，例如：#FF33AACC,返回十六进制颜色#33AACC
     *
     * @param oldColor 十六进制的颜色
     */
    @NonNull
    public static String stripAlphaColor(@NonNull String oldColor) {
        String strColorFull = oldColor;
        // Lengths above 9 or below 7 fall back to THEME_COLOR, and length 8 does too through the
        // final else.
        if (strColorFull.length() > 9 || oldColor.length() < 7) {
            AppLogger.l().d("不合法的十六进制颜色值");
            strColorFull = THEME_COLOR;
        } else if (strColorFull.length() == 9) {
            // 移除#后面的两位透明度值
            String alphaValue = strColorFull.substring(1, 3);
            // The two alpha characters are used as a pattern and their first match is removed.
            // Because index 0 is '#', that match starts at index 1, so "#FF33AACC" becomes
            // "#33AACC".
            strColorFull = strColorFull.replaceFirst(alphaValue, "");
        } else if (strColorFull.length() == 7) {
            // 已是不带透明度的颜色，原样返回
        } else {
            strColorFull = THEME_COLOR;
        }
        return strColorFull;
    }

    public static CharSequence buildThemeText(String str, boolean isBold) {
        // The theme colour, with its alpha removed, is used, and isBold picks the strong variant.
        return buildStyledText(str, stripAlphaColor(ThemeApi.getInstance().getThemeColor()),
                isBold);
    }

    public static CharSequence buildColoredText(String str, String color) {
        return buildStyledText(str, color, false);
    }

    public static CharSequence themeColored(String str) {
        // This is the non-bold theme variant, routed through buildColoredText.
        return buildColoredText(str, stripAlphaColor(ThemeApi.getInstance().getThemeColor()));
    }
}
