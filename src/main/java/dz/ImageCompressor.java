/*
 * Decodes encoded image bytes, shrinks the bitmap when its pixel count exceeds 1080 × 720, rotates
 * it with BitmapRotator and writes it to the target file as JPEG at quality 75. Errors are
 * printed, and the target file is returned in every case, so it may be empty or partly written.
 */
package dz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压图工具类
 *
 */
public class ImageCompressor {

    public static final int SHORT_SIDE = 720;
    public static final int LONG_SIDE = 1080;


    /**
     * The output stream is opened before decoding, so the target file is created or truncated even
     * when decoding fails.
     */
    public static File compressImage(Context context, byte[] data, int rotation, File compressImage) {
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            fos = new FileOutputStream(compressImage);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // The test compares pixel counts against 777600: 1000 × 800 (800000) gets scaled, but
            // 1200 × 600 (720000) does not, even though its long side is over 1080.
            if (w * h > LONG_SIDE * SHORT_SIDE) {
                // The size fits within 1080 × 720 or 720 × 1080 and keeps the aspect ratio:
                // 4000 × 3000 becomes 960 × 720.
                float scale = Math.min((float) SHORT_SIDE / w, (float) LONG_SIDE / h);
                // Landscape or square images use the landscape box; a portrait 3000 × 4000 keeps
                // the portrait factor min(0.24, 0.27) = 0.24 and becomes 720 × 960.
                if (w >= h) {
                    scale = Math.min((float) LONG_SIDE / w, (float) SHORT_SIDE / h);
                }
                // The floor of 1 stops a very thin image from rounding one side to zero.
                int width = Math.max(1, Math.round(w * scale));
                int height = Math.max(1, Math.round(h * scale));
                Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, height, false);
                // createScaledBitmap can return the same bitmap, which must not be recycled.
                if (temp != null && temp != bitmap) {
                    bitmap.recycle();
                    bitmap = temp;
                }
            }

            bitmap = BitmapRotator.rotate(bitmap, rotation);
            baos = new ByteArrayOutputStream();
            // Compresses into memory first, then writes the whole result to the file in one call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            fos.write(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycles whichever bitmap is held last, which after rotation is the rotated one.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return compressImage;
    }

}
