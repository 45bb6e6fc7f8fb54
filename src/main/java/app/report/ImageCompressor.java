/*
 * Decodes encoded image bytes into a bitmap, shrinks it when its pixel count is above 1080×720,
 * rotates it with BitmapRotator, and writes it as a quality-75 JPEG into the given file. Any
 * exception is printed and swallowed, so the caller gets the same File back whether or not the
 * write worked. Streams are closed and the final bitmap is recycled in the finally block.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dz.BitmapRotator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static final int LONG_SIDE = 1080;
    public static final int SHORT_SIDE = 720;

    public static File compressImage(Context context, byte[] data, int orientation, File file) {
        // Declared outside the try so the finally block can close or recycle whatever was created
        // before a failure.
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        Bitmap bitmap = null;
        try {
            // The file is opened, and so truncated, before decoding. If decoding returns null,
            // getWidth throws, the catch prints it, and the file is left empty.
            fos = new FileOutputStream(file);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The test compares total pixels, not sides: 1920×1080 = 2,073,600 > 777,600 is
            // scaled, while 1000×700 = 700,000 is kept as is.
            if (width * height > LONG_SIDE * SHORT_SIDE) {
                int targetWidth;
                int targetHeight;
                // Target size fits within 1080x720 or 720x1080 while keeping the source aspect
                // ratio.
                float scale;
                if (width >= height) {
                    // For 1920×1080 this gives min(0.5625, 0.667) = 0.5625, so the target is
                    // 1080×608 (607.5 rounds up).
                    scale = Math.min((float) LONG_SIDE / width, (float) SHORT_SIDE / height);
                } else {
                    scale = Math.min((float) SHORT_SIDE / width, (float) LONG_SIDE / height);
                }
                // Math.max keeps each side at least 1 pixel when an extreme aspect ratio would
                // round one side to 0.
                targetWidth = Math.max(1, Math.round(width * scale));
                targetHeight = Math.max(1, Math.round(height * scale));
                // 伸缩图片
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
                // createScaledBitmap can hand back the same instance; recycling only a distinct
                // result avoids recycling the bitmap that is still in use.
                if (scaledBitmap != null && scaledBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }

            }
            // Rotation runs after scaling, so it works on the smaller bitmap.
            bitmap = BitmapRotator.rotate(bitmap, orientation);
            baos = new ByteArrayOutputStream();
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
            // Recycles only the last bitmap held; by now its JPEG bytes have already been written.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the argument unchanged, so success cannot be told from the return value.
        return file;
    }

}
