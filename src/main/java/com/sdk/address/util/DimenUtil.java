/*
 * Converts dp to whole pixels with the display density and tidies colour strings before they are
 * parsed.
 */
package com.sdk.address.util;

import android.content.Context;

/**
 * dp to pixel conversion and colour text normalising for the address views.
 */
public class DimenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * A colour text the service sent, made readable by Color.parseColor: a missing "#" is added;
     * an empty one gives transparent.
     */
    public static String normalizeColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            return "#00000000";
        }
        // Only surrounding spaces are removed: " FF3366 " becomes "#FF3366", and "#FF3366" stays
        // as it is.
        String c = color.trim();
        return c.startsWith("#") ? c : "#" + c;
    }
}
