/*
 * Converts dp to pixels by adding 0.5 before truncating, which rounds to the nearest pixel; e.g.
 * 10 dp at density 2.75 gives 28 px. Bitmaps are scaled with filtering.
 */
package display;

import android.content.Context;
import android.graphics.Bitmap;

public class DisplayUtils2 {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
