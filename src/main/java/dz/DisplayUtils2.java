/*
 * Pixel helpers. dp rounds to the nearest pixel by adding 0.5 before truncating. The status bar
 * height is read from the framework's dimen resource by name.
 */
package dz;

import android.content.Context;
import android.content.res.Resources;

/**
 * Dip conversion and the status bar's height.
 */
public class DisplayUtils2 {

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The system's status bar height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
