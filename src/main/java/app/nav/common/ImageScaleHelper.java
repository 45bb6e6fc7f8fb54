/*
 * Scales bitmaps from a 320-dpi base to the screen's density using a ratio that initScale stores
 * once.
 */
package app.nav.common;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageScaleHelper {

    /**
     * 1 means the ratio is unset. On a 320-dpi screen it stays 1, so scaleBitmap returns the
     * source unchanged.
     */
    public static float densityScale320 = 1;
    public static float densityScale480 = 1;

    public static void initScale(Context context) {
        if (context == null) {
            return;
        }

        if (densityScale320 == 1) {
            densityScale320 = 320.0F / (float) context.getResources().getDisplayMetrics().densityDpi;
        }

        if (densityScale480 == 1) {
            densityScale480 = 480.0F / (float) context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public static Bitmap scaleBitmap(Bitmap source) {
        if (source == null || densityScale320 == 1) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= 0 || height <= 0) {
            return source;
        }
        // Example: at 480 dpi the ratio is 320/480, so a 100x60 bitmap becomes 150x90.
        return Bitmap.createScaledBitmap(source, (int) (width / densityScale320), (int) (height / densityScale320),
                true);
    }
}
