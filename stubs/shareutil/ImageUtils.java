// Stand-in for the share SDK's image helpers: file-provider authority and thumbnail scaling.
package shareutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageUtils {

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** Fits the bitmap into width x height keeping its ratio (CENTER scales down only). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ImageView.ScaleType type, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (type == ImageView.ScaleType.CENTER && scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
