// Stand-in for the image SDK's thumbnail helper: an encoded image shrunk to a JPEG thumbnail under 128 KB.
package imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    private static final int MAX_BYTES = 128 * 1024;

    /** Null when the bytes are no image. */
    public static byte[] compressThumb(byte[] image, boolean recycle) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            return null;
        }
        byte[] out;
        int quality = 90;
        do {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            out = os.toByteArray();
            quality -= 10;
        } while (out.length > MAX_BYTES && quality > 10);
        if (recycle) {
            bitmap.recycle();
        }
        return out;
    }
}
