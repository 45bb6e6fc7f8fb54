/*
 * Finds the app's cache subfolder and turns image data into JPEG bytes at quality 75. Raw RGBA
 * bytes become a Bitmap through rawToBitmap and are then compressed by rawToJpeg. convertYuvToJpeg
 * first has FaceDetector convert a YUV frame to RGBA, and decodeToJpeg re-encodes bytes that
 * BitmapFactory can already decode. The JPEG helpers catch every Throwable and return null instead
 * of throwing.
 */
package app.codec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import face.detect.FaceDetector;

public class BitmapCacheUtil {
    public static final String CACHE_DIR_NAME = "difacedata";

    /**
     * Only builds the path and does not create the folder, unlike cacheFile; a null context gives
     * null.
     */
    public static File cacheDir(Context context) {
        if (context != null) {
            return new File(context.getCacheDir(), CACHE_DIR_NAME);
        }
        return null;
    }

    public static final File cacheFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        // The mkdirs result is ignored; the canWrite check that follows decides the outcome and
        // returns null when the folder could not be created or written.
        cacheDir.mkdirs();
        if (cacheDir.canWrite()) {
            return new File(cacheDir, name);
        }
        return null;
    }

    public static byte[] rawToJpeg(int width, int height, byte[] data) {
        ByteArrayOutputStream compressedStream = null;
        try {
            Bitmap bitmap = rawToBitmap(width, height, data);
            compressedStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, compressedStream);
            // The bitmap is recycled right after compression to free its pixel memory, because
            // nothing else holds it.
            bitmap.recycle();
            data = compressedStream.toByteArray();
            compressedStream.close();
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (compressedStream != null) {
                try {
                    compressedStream.close();
                } catch (Throwable e) {}
            }
        }
    }

    public static byte[] decodeToJpeg(byte[] data) {
        ByteArrayOutputStream compressedStream = null;
        try {
            // decodeByteArray returns null for bytes it cannot decode, so compress then throws and
            // the method returns null; null input fails the same way.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            compressedStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, compressedStream);
            bitmap.recycle();
            byte[] jpegData = compressedStream.toByteArray();
            compressedStream.close();
            return jpegData;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (compressedStream != null) {
                try {
                    compressedStream.close();
                } catch (Throwable e2) {}
            }
        }
    }

    public static byte[] convertYuvToJpeg(byte[] yuvData, int width, int height, int angle) {
        if (yuvData == null) {
            return null;
        }
        // Four bytes per pixel for RGBA, so a 640 by 480 frame needs 1,228,800 bytes.
        byte[] rgbData = new byte[width * height * 4];
        // Height is passed before width here, and the RGBA result is then read back as width by
        // height.
        FaceDetector.getInstance().yuv2Rgba(yuvData, height, width, rgbData, angle, false);
        return rawToJpeg(width, height, rgbData);
    }

    /**
     * Repacks bytes in R, G, B, A order into ARGB ints. For example, bytes 0x11, 0x22, 0x33, 0xFF
     * become 0xFF112233. The & 255 masks stop sign extension of negative bytes. setPixels throws
     * if the array holds fewer than width times height pixels.
     */
    public static Bitmap rawToBitmap(int width, int height, byte[] rgbaData) {
        int[] pixels = new int[rgbaData.length / 4];
        int byteIndex = 0;
        for (int i = 0; i < pixels.length; i++) {
            int red = (rgbaData[byteIndex] & 255) << 16;
            int green = (rgbaData[byteIndex + 1] & 255) << 8;
            int alpha = (rgbaData[byteIndex + 3] & 255) << 24;
            int blue = rgbaData[byteIndex + 2] & 255;
            byteIndex += 4;
            pixels[i] = alpha | red | green | blue;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
