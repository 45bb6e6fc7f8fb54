/*
 * Turns a color, given as a string that Color.parseColor accepts or as a packed int, into the same
 * RGB with a new alpha derived from a 0..1 fraction.
 */
package com.didi.sdk.business.core.hotmap.util;

import android.graphics.Color;

public final class ColorUtils {

    public static final int MAX_ALPHA = 255;

    public static int colorWithAlpha(String colorString, float alpha) {
        final int color = Color.parseColor(colorString);

        return colorWithAlpha(color, alpha);
    }

    public static int colorWithAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // The fraction is scaled to 0..255, truncated and clamped, so 0.5 gives 127 and 1.2 gives
        // 255.
        int alphaColor = (int) (alpha * 255);
        if (alphaColor < 0) {
            alphaColor = 0;
        } else if (alphaColor > MAX_ALPHA) {
            alphaColor = MAX_ALPHA;
        }

        return Color.argb(alphaColor, red, green, blue);
    }
}
