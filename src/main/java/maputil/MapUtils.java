/*
 * At density 2.75, 10 dp gives 27.5, which Math.round turns into 28; halves round up.
 */
package maputil;

import android.content.Context;

/** Screen measures of the map pages. */
public final class MapUtils {
    private MapUtils() {
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
