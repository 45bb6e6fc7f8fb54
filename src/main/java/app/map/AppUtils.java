/*
 * Reads the display density, e.g. 2.0 on a 320 dpi screen.
 */
package app.map;

import android.content.Context;

/**
 * 屏幕相关：屏幕密度。
 */
public class AppUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
