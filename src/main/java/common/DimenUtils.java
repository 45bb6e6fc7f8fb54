/*
 * Converts dp to whole pixels by the system density: 3.3 dp at density 2 rounds to 7.
 */
package common;

import android.content.res.Resources;

/**
 * Sizes in device pixels.
 */
public class DimenUtils {

    /** {@code dp} density-independent pixels in pixels, rounded. */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
