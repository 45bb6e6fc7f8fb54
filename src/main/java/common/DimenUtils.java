package common;

import android.content.res.Resources;

/** Dimension conversions on the device's display density. */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
