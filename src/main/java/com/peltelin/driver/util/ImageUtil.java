/*
 * Static Android bitmap helpers that decode images from files, resources, assets, streams, content
 * URIs and byte arrays. They also scale, crop, round, rotate and reflect bitmaps, encode them to
 * PNG or JPEG for paths and URIs, build QR code bitmaps with ZXing, and register a JPEG row in
 * MediaStore. Most sampled decoders work in two passes: a bounds-only decodeOptionsFor* call
 * computes inSampleSize from a target edge length, and a second decode uses those options.
 * processBitmap chains scaleBitmap, cropCenter and clipRoundedCorners, each optionally passing its
 * input to recycleBitmap. processBitmapAsync runs that chain on a ProcessingThread that reports
 * back through a BitmapReadyListener. Many methods catch OutOfMemoryError and return null or their
 * input instead of throwing.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.config8.ApplicationHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public final class ImageUtil {

    /**
     * Colour of the set modules in createQrCode and of the shadow layer in addReflection.
     */
    public static final int BLACK_COLOR = -16777216;
    public static final int DEFAULT_JPEG_QUALITY = 90;
    /**
     * Default longest-edge target for sampled decoding; decodeOptionsForFile substitutes it for
     * any targetSize below 1.
     */
    public static final int DEFAULT_MAX_SIZE = 1280;
    /* -12434878 */
    public static final int ROUND_CORNER_COLOR = -12434878;
    /**
     * Length of the sleep between the two System.gc calls in createBitmapDrawable.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Colour at the top edge of the fade gradient drawn over the reflection in addReflection.
     */
    public static final int GRADIENT_START_COLOR = 1073741824;
    /**
     * Quality passed to PNG compression, which is lossless and ignores the quality value.
     */
    public static final int MAX_QUALITY = 100;
    public static final int WHITE_COLOR = -1;
    public static final String TAG = "ImageUtil";
    public static final int OPAQUE_BLACK = -16777216;

    /**
     * Callback used by processBitmapAsync; ResultNotifier invokes it with the processed bitmap
     * once the worker thread has finished.
     */
    public interface BitmapReadyListener {
        /**
         * @param bitmap Null if something went wrong.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Rotates about the X, Y and Z axes in that order using a 3D Camera, copies the projection
     * into a Matrix and applies it to the whole bitmap with filtering; createBitmap sizes the
     * output to the transformed bounds.
     */
    public static Bitmap rotate3D(Bitmap source, int degreeX, int degreeY, int degreeZ) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(degreeX);
        camera.rotateY(degreeY);
        camera.rotateZ(degreeZ);
        camera.getMatrix(matrix);
        camera.restore();
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Treats data as an encoded image stream; an empty array returns null without attempting a
     * decode.
     */
    public static Bitmap decodeCameraFrame(byte[] data, android.hardware.Camera.Size size) {
        if (data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
    }

    /**
     * Keeps the bitmap shown by imageView in its tag under key so the previous one can be handed
     * to recycleBitmap on the next call. Returns the replaced bitmap's hashCode, or 0 when nothing
     * was replaced, including when the same instance is set again.
     */
    public static int setImageBitmapAndRecycleOld(ImageView imageView, int key, Bitmap bitmap, int defaultResId) {
        if (imageView == null) {
            return 0;
        }
        int hashCode = 0;
        Bitmap oldBitmap = (Bitmap) imageView.getTag(key);
        // Comparing identities stops a bitmap that is set twice from being recycled while it is
        // still displayed.
        if (oldBitmap != null && oldBitmap != bitmap) {
            hashCode = oldBitmap.hashCode();
            recycleBitmap(oldBitmap);
        }
        if (bitmap == null) {
            imageView.setImageResource(defaultResId);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        // The tag holds the caller's bitmap, or null when the default resource is shown, so a
        // later call never tries to recycle the resource image.
        imageView.setTag(key, bitmap);
        return hashCode;
    }

    /**
     * Works like setImageBitmapAndRecycleOld, but uses a default Bitmap. The default is displayed
     * and never stored in the tag, so it is never passed to recycleBitmap.
     */
    public static void setImageBitmapOrDefault(ImageView view, int tagId, Bitmap bitmap, Bitmap defaultBitmap) {
        if (view == null) {
            return;
        }
        Bitmap oldBitmap = (Bitmap) view.getTag(tagId);
        if (oldBitmap != bitmap) {
            recycleBitmap(oldBitmap);
        }
        view.setImageBitmap(bitmap == null ? defaultBitmap : bitmap);
        view.setTag(tagId, bitmap);
    }

    /**
     * Applies one uniform factor to both axes. CENTER_CROP takes the larger factor so the image
     * covers the target, and any other scaleType takes the smaller factor so it fits inside. For
     * example, a 400x200 image with a 100x100 target has aspect ratios 2 and 1: CENTER_CROP gives
     * 100/200 = 0.5 (200x100), and CENTER_INSIDE gives 100/400 = 0.25 (100x50).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight, ImageView.ScaleType scaleType, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        float scale;
        float imageAspectRatio = imageWidth / imageHeight;
        float targetAspectRatio = targetWidth / targetHeight;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            scale = (imageAspectRatio > targetAspectRatio) ? (targetHeight / imageHeight) : (targetWidth / imageWidth);
        } else {
            scale = (imageAspectRatio < targetAspectRatio) ? (targetHeight / imageHeight) : (targetWidth / imageWidth);
        }
        // When the factor is exactly 1, the input is returned as is and recycle is not applied.
        if (scale == 1.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap newBitmap = null;
        try {
            // If creation fails, newBitmap stays null, so the method returns null, yet the input
            // is still recycled when that was requested.
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
        }
        // createBitmap can hand back the source itself, and this identity check keeps it from
        // being recycled in that case.
        if (recycle && bitmap != newBitmap) {
            recycleBitmap(bitmap);
        }
        return newBitmap;
    }

    /**
     * Crops the x/y/width/height region of source and applies matrix. source is never recycled
     * here, because the failure path returns it.
     */
    public static Bitmap createTransformedBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        if (source == null) {
            return null;
        }
        // Falls back to the source bitmap when the transformation fails
        Bitmap newBitmap = source;
        try {
            newBitmap = Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
        }
        return newBitmap;
    }

    /**
     * Builds an image file name from the current date and time.
     * The month is zero-based and no field is zero-padded.
     */
    public static String generateImageFileName() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // Fields are joined without separators; for example hour 9, minute 5 and second 30 give
        // the time part 9530.
        return "IMG_" + year + month + day + "_" + hour + minute + second + ".jpg";
    }

    /**
     * Encodes content into a size x size QR matrix, then trims it to the enclosing rectangle of
     * set modules. The returned bitmap is therefore usually smaller than size on each side.
     * WriterException from the encoder propagates.
     */
    public static Bitmap createQrCode(String content, int size) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(content, BarcodeFormat.QR_CODE, size, size);
        BitMatrix trimmedResult = trimBitMatrix(result);
        int w = trimmedResult.getWidth();
        int h = trimmedResult.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are row-major, so module (x, y) lands at y * w + x, matching the stride w
            // passed to setPixels.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = trimmedResult.get(x, y) ? BLACK_COLOR : WHITE_COLOR;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Rounds at the source's own size; a null source or a non-positive radius returns the source
     * untouched and unrecycled.
     */
    public static Bitmap roundCorners(Bitmap source, int roundPx, boolean recycle) {
        if (roundPx <= 0 || source == null) {
            return source;
        }
        return clipRoundedCorners(source, source.getWidth(), source.getHeight(), roundPx, recycle);
    }

    /**
     * Paints a width x height rounded mask into a new transparent bitmap, then draws the source
     * with SRC_IN so only pixels inside the mask remain. rect is both the source and destination
     * rectangle, so the bitmap is not resized: a larger target leaves transparent space, and a
     * smaller one keeps the top-left part. The early-return cases give back the input, while an
     * allocation failure returns null and leaves the input unrecycled.
     */
    public static Bitmap clipRoundedCorners(Bitmap bitmap, int width, int height, int radius, boolean recycle) {
        if (width == 0 || height == 0 || radius <= 0 || bitmap == null) {
            return bitmap;
        }
        Bitmap clippedBitmap = null;
        try {
            clippedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
        }
        if (clippedBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(clippedBitmap);
        final int color = ROUND_CORNER_COLOR;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starting fully transparent makes the area outside the mask alpha 0, and SRC_IN keeps it
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // The transfer mode is switched only after the mask is drawn, so the mask is painted
        // normally and the next draw keeps bitmap pixels only where the mask has coverage.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (recycle) {
            recycleBitmap(bitmap);
        }
        return clippedBitmap;
    }

    /**
     * Encodes to PNG in memory and writes the bytes through FileUtils; bitmap must not be null.
     */
    public static void saveBitmapToUri(Uri file, Bitmap bitmap) {
        byte[] imageBytes = toPngBytes(bitmap);
        FileUtils.writeBytesToUri(file, imageBytes);
    }

    /**
     * Requires a non-null bitmap; compressToPng is the variant that returns null for null input.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, MAX_QUALITY, bytes);
        return bytes.toByteArray();
    }

    /**
     * Does nothing; bitmaps are not recycled explicitly.
     */
    public static void recycleBitmap(Bitmap bitmap) {
    }

    /**
     * Returns null for a null bitmap; otherwise returns the PNG bytes from an in-memory stream.
     */
    public static byte[] compressToPng(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] imageInByte = null;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        imageInByte = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageInByte;
    }

    /**
     * Delegates with the file's absolute path, so file must not be null.
     */
    public static String saveBitmapToFile(Bitmap bt, File file, int qulity, boolean recycle) {
        return saveBitmapToPath(bt, file.getAbsolutePath(), qulity, recycle);
    }

    /**
     * Writes bt as JPEG at the given quality (0 to 100) to absolutePath, replacing any existing
     * file, and returns the path. Only FileNotFoundException produces null; when another
     * IOException occurs or createNewFile returns false, the path is still returned.
     */
    public static String saveBitmapToPath(Bitmap bt, String absolutePath, int qulity, boolean recycle) {
        if (bt == null) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(absolutePath);
            // mkdirs on the full path creates any missing parents and also the leaf as a
            // directory; the delete below removes that empty leaf, or an existing file, so
            // createNewFile can create the file.
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(absolutePath);
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                bt.compress(Bitmap.CompressFormat.JPEG, qulity, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Recycling happens after the write attempt, whether or not it succeeded.
        if (recycle) {
            recycleBitmap(bt);
        }
        return absolutePath;
    }

    /**
     * Cuts a width x height window centred on the source; the offsets are clamped at 0. For
     * example, a 300x200 source with a 100x100 target gives x = 100 and y = 50, and an odd margin
     * such as 201 rounds down to 100. An OutOfMemoryError returns null.
     */
    public static Bitmap cropCenter(Bitmap source, int width, int height, boolean recycle) {
        if (source == null) {
            return null;
        }
        int cropHeight = source.getHeight() - height;
        int cropWidth = source.getWidth() - width;
        cropWidth = Math.max(0, cropWidth);
        cropHeight = Math.max(0, cropHeight);
        int x = cropWidth / 2;
        int y = cropHeight / 2;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(source, x, y, width, height);
        } catch (OutOfMemoryError e) {
        }
        // createBitmap can return the source itself when the window covers it, and this identity
        // check keeps it from being recycled then.
        if (recycle && source != bitmap) {
            recycleBitmap(source);
        }
        return bitmap;
    }

    /**
     * Reads only the bounds, then sets inSampleSize to the longer edge divided by targetSize using
     * integer division. For example, 4000x3000 with target 1280 gives 3, which the decoder rounds
     * down to 2. Images smaller than the target give 0, which is treated as 1. targetSize must be
     * positive, because 0 throws ArithmeticException.
     */
    public static BitmapFactory.Options decodeOptionsForResource(Resources resources, int drawableId, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, drawableId, options);
        int resultedWidth = options.outWidth;
        int resultedHeight = options.outHeight;
        options.inSampleSize = (resultedWidth > resultedHeight ? resultedWidth : resultedHeight) / targetSize;
        // Clearing the flag lets the same options drive the real decode; outWidth and outHeight
        // still hold the full-size dimensions.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Null or empty input returns null; otherwise the image is decoded at full resolution.
     */
    public static Bitmap decodeByteArray(byte[] imageData) {
        if (imageData == null || imageData.length <= 0) {
            return null;
        }
        InputStream ins = new ByteArrayInputStream(imageData, 0, imageData.length);
        return BitmapFactory.decodeStream(ins);
    }

    /**
     * The caller supplies the sample size directly, and the stream is closed even if decoding
     * throws.
     */
    public static Bitmap decodeUriSampled(Uri file, int sampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = sampleSize;
        InputStream is = FileUtils.openUriStream(file);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Returns null for an empty path or for a path that is missing or is not a regular file.
     * Otherwise it reads the bounds through decodeOptionsForFile and decodes again with that
     * sample size. An OutOfMemoryError triggers System.gc and returns null.
     */
    public static Bitmap decodeSampledFile(String filePath, int targetSize) {
        if (StringUtil.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = decodeOptionsForFile(filePath, targetSize);
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(
                    new FileInputStream(filePath));
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static BitmapFactory.Options decodeOptionsForFile(String filePath, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int resultedWidth = options.outWidth;
        int resultedHeight = options.outHeight;
        // Unlike the other decodeOptionsFor* methods, this one replaces a targetSize below 1 with
        // DEFAULT_MAX_SIZE, so it cannot divide by zero.
        targetSize = targetSize >= 1 ? targetSize : DEFAULT_MAX_SIZE;
        options.inSampleSize = (resultedWidth > resultedHeight ? resultedWidth : resultedHeight) / targetSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Uses the same inSampleSize formula as decodeOptionsForResource, so targetSize must be
     * positive.
     */
    public static BitmapFactory.Options decodeOptionsForStream(InputStream is, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass consumes the stream. Callers that decode the same stream afterwards,
        // like decodeInputStream, rewind it first.
        BitmapFactory.decodeStream(is, null, options);
        int resultedWidth = options.outWidth;
        int resultedHeight = options.outHeight;
        options.inSampleSize = (resultedWidth > resultedHeight ? resultedWidth : resultedHeight) / targetSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Opens its own read-only descriptor only for the bounds pass and closes it before computing
     * the sample size, so callers such as loadScaledFromUri open another descriptor to decode. A
     * null context or uri returns null; targetSize must be positive.
     */
    public static BitmapFactory.Options decodeOptionsForUri(Context context, Uri uri, int targetSize) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        ParcelFileDescriptor input = openParcelFileDescriptor(context, uri);
        FileDescriptor fileDescriptor = input == null ? null : input.getFileDescriptor();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } finally {
            closeParcelFileDescriptor(input);
        }
        int resultedWidth = options.outWidth;
        int resultedHeight = options.outHeight;
        options.inSampleSize = (resultedWidth > resultedHeight ? resultedWidth : resultedHeight) / targetSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Returns null when context or uri is null or the provider throws FileNotFoundException; the
     * ParcelFileDescriptor is closed in finally before the method returns.
     */
    public static FileDescriptor openFileDescriptorFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        FileDescriptor fileDescriptor = null;
        ParcelFileDescriptor input = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            input = contentResolver.openFileDescriptor(uri, "r");
            fileDescriptor = input.getFileDescriptor();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileDescriptor;
    }

    /**
     * Opens uri read-only; FileNotFoundException is printed and mapped to null.
     */
    private static ParcelFileDescriptor openParcelFileDescriptor(Context context, Uri uri) {
        try {
            return context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts null; an IOException on close is only printed.
     */
    private static void closeParcelFileDescriptor(ParcelFileDescriptor input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotates the bitmap by the given degree; when memory runs out,
     * retries with the result scaled down by 1 / scale.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree, int scale) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        Bitmap result = null;
        int width = source.getWidth();
        int height = source.getHeight();
        try {
            // The rotation pivots on the origin, and createBitmap sizes the result to the rotated
            // bounds, so rotating 400x300 by 90 degrees gives 300x400.
            result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            // scale must be nonzero; scale 2 gives a factor of 0.5, so the 400x300 example becomes
            // 150x200. A second OutOfMemoryError propagates to the caller.
            float scale1 = 1F / scale;
            matrix.postScale(scale1, scale1);
            result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        }
        return result;
    }

    public static void processBitmapAsync(final Bitmap bitmap, final int width,
                                          final int height, final int cornerRadius, final boolean needCrop, final boolean scale, final BitmapReadyListener listener) {
        // Starts a new thread per call, and processBitmap runs there with recycle true, so the
        // caller gives up bitmap to the chain.
        new ProcessingThread(bitmap, width, height, cornerRadius, needCrop, scale, listener).start();
    }

    /**
     * Loads a bitmap from given path.
     *
     * @param path Path of the image file
     * @return Loaded bitmap. Null if something went wrong.
     */
    public static Bitmap loadBitmapFromPath(String path) {
        Bitmap bitmap;
        int maxSize = DEFAULT_MAX_SIZE;
        bitmap = decodeSampledFile(path, maxSize);
        return bitmap;
    }

    public static Bitmap loadProcessedFromPath(String path, int width,
                                               int height, int roundCornerPx, boolean needCrop, boolean scale) {
        // Sampling against the longer target edge keeps the decoded image's longer edge at least
        // that long; for example, 3000 / 800 = 3 rounds down to a sample of 2, giving 1500.
        int size = Math.max(width, height);
        Bitmap output = decodeSampledFile(path, size);
        if (output == null) {
            return null;
        }
        return processBitmapWithRecycle(output, width, height, roundCornerPx, needCrop, scale);
    }

    public static Bitmap loadProcessedFromFilesDir(String fileName, Context context, int width,
                                                   int height, int roundCornerPx, boolean needCrop, boolean scale) {
        // A failed load passes null into processBitmap, which returns null.
        return processBitmapWithRecycle(loadFromFilesDir(context, fileName, Math.max(width, height)), width, height,
                roundCornerPx, needCrop, scale);
    }

    /**
     * Returns null for a null stream or an OutOfMemoryError; other errors propagate, and the
     * stream is left open for the caller.
     */
    public static Bitmap decodeStreamSafe(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        if (is == null) {
            return null;
        }
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeStream(is, outPadding, opts);
        } catch (OutOfMemoryError e) {
        }
        return result;
    }

    /**
     * Returns null for an empty path. On OutOfMemoryError it runs gc, blocks the calling thread
     * for one second, runs gc again and returns null without retrying.
     */
    public static BitmapDrawable createBitmapDrawable(Resources res, String bitmapPath) {
        if (StringUtil.isEmpty(bitmapPath)) {
            return null;
        }
        BitmapDrawable bitmapDrawableCache = null;
        try {
            bitmapDrawableCache = new BitmapDrawable(res, bitmapPath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            SystemClock.sleep(MILLIS_PER_SECOND);
            System.gc();
        }
        return bitmapDrawableCache;
    }

    /**
     * Loads a bitmap from given resource.
     *
     * @param resourceId Resource id
     * @return Loaded bitmap. Null if something went wrong.
     */
    public static Bitmap loadBitmapFromResource(Context context, int resourceId) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Sampled against a 1280 longest edge, the same value as DEFAULT_MAX_SIZE.
            BitmapFactory.Options opts = decodeOptionsForResource(context.getResources(), resourceId, 1280);
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, opts);
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * Loads a bitmap from given assets.
     *
     * @param context
     * @param assetName Assets name
     * @return Loaded bitmap. Null if something went wrong.
     */
    public static Bitmap loadFromAssets(Context context, String assetName) {
        if (context == null || StringUtil.isEmpty(assetName)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            // decodeInputStream buffers and rewinds the stream itself; the asset stream is closed
            // in finally here.
            bitmap = decodeInputStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Does a bounds pass and a sampled pass on one stream. mark(Integer.MAX_VALUE) lets the
     * BufferedInputStream keep everything read during the bounds pass so that reset can rewind to
     * the start, which may hold the whole encoded image in memory. An OutOfMemoryError or an
     * IOException from reset returns null, and is is not closed.
     */
    public static Bitmap decodeInputStream(InputStream is) {
        if (is == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(is);
            bis.mark(Integer.MAX_VALUE);
            BitmapFactory.Options opts = decodeOptionsForStream(bis, 1280);
            bis.reset();
            bitmap = BitmapFactory.decodeStream(bis, null, opts);
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads from app-private storage through openFileInput; a missing file raises
     * FileNotFoundException, an IOException, which gives null.
     */
    public static Bitmap loadBitmapFromInternalFile(Context context, String fileName) {
        if (context == null || StringUtil.isEmpty(fileName)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.openFileInput(fileName);
            bitmap = decodeInputStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Picks one resize step: centerCropBitmap (scale to cover, then crop) when both crop and scale
     * are set or when rounding with a positive width or height; otherwise CENTER_INSIDE scaling;
     * otherwise a plain centre crop. It then rounds the corners at width x height. For example,
     * target 200x200 with radius 10 and no flags becomes a 200x200 centre crop with rounded
     * corners. With width and height both 0, nothing is resized, and clipRoundedCorners returns
     * the input. A null from any step passes through, because each step returns null for null
     * input.
     */
    public static Bitmap processBitmap(Bitmap bitmap, int width, int height, int roundCornerPx,
                                      boolean needCrop, boolean needScale, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        if ((needCrop && needScale) || (roundCornerPx > 0 && (width > 0 || height > 0))) {
            bitmap = centerCropBitmap(bitmap, width, height, recycle);
        } else if (needScale) {
            bitmap = scaleBitmap(bitmap, width, height, ImageView.ScaleType.CENTER_INSIDE, recycle);
        } else if (needCrop) {
            bitmap = cropCenter(bitmap, width, height, recycle);
        }
        if (roundCornerPx > 0) {
            bitmap = clipRoundedCorners(bitmap, width, height, roundCornerPx, recycle);
        }
        return bitmap;
    }

    /**
     * Same as processBitmap with recycle fixed to true.
     */
    public static Bitmap processBitmapWithRecycle(Bitmap bitmap, int width, int height, int roundCornerPx, boolean needCrop, boolean scale) {
        return processBitmap(bitmap, width, height, roundCornerPx, needCrop, scale, true);
    }

    /**
     * Builds a new bitmap with shadowRadius padding around the image and a mirrored strip of ratio
     * times its height below it. For example, 100x100 with ratio 0.5 and radius 4 gives 108 x (8 +
     * 150) = 108x158. It draws a shadowed rectangle, then the image, then the mirrored bottom
     * rows, then a darkening gradient over the strip.
     */
    public static Bitmap addReflection(Bitmap originalImage, float ratio, int shadowRadius, int endColor) {
        // Only when both values are zero is the original returned; ratio 0 with a shadow still
        // produces a new, padded bitmap.
        if (0 == ratio && shadowRadius == 0) {
            return originalImage;
        }

        // Create a new bitmap taller to fit the reflection, with room for the shadow
        Bitmap output = Bitmap.createBitmap(originalImage.getWidth() + 2 * shadowRadius,
                2 * shadowRadius + (int) (originalImage.getHeight() * (1 + ratio)),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint shadowPaint = new Paint();
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, BLACK_COLOR);

        // The shadowed rectangle runs from the top padding to the bottom padding, so the shadow
        // surrounds both the image and the reflection area.
        canvas.drawRect(shadowRadius, shadowRadius, originalImage.getWidth() + shadowRadius, output.getHeight() - shadowRadius, shadowPaint);
        canvas.drawBitmap(originalImage, shadowRadius, shadowRadius, null);

        // This will not scale but will flip on the Y axis
        Matrix matrixFlipVertical = new Matrix();
        matrixFlipVertical.preScale(1, -1);
        canvas.setMatrix(matrixFlipVertical);

        // napy is the number of source rows that are mirrored; height 100 with ratio 0.5 gives 50,
        // so cutRect spans rows 50 to 100.
        int napy =  Math.round(originalImage.getHeight()*ratio) ;
        Rect cutRect = new Rect(0,
                originalImage.getHeight() - napy,
                originalImage.getWidth(),
                originalImage.getHeight()
        );

        // Under the flip, canvas y maps to device -y, so with h = 100, napy = 50 and r = 4 the
        // destination from -154 to -104 lands on device rows 104 to 154, directly below the image,
        // and source row 100 ends up next to the image's bottom edge.
        Rect dstRect = new Rect(shadowRadius, -napy - shadowRadius - originalImage
                .getHeight(),
                originalImage.getWidth() + shadowRadius,
                -shadowRadius - originalImage
                .getHeight());
        canvas.drawBitmap(originalImage,cutRect,dstRect, null);


        // Restores the identity matrix so the gradient and its rectangle use unflipped
        // coordinates.
        canvas.setMatrix(new Matrix());

        Shader shader = new LinearGradient(
                0, originalImage.getHeight(), 0, output.getHeight(),
                GRADIENT_START_COLOR, endColor, Shader.TileMode.CLAMP);

        // Set the Paint to use this shader (linear gradient)
        Paint paint = new Paint();
        paint.setShader(shader);

        // DARKEN keeps the darker value per channel of the gradient and the reflection beneath it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));


        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(shadowRadius, shadowRadius + originalImage.getHeight() , shadowRadius + originalImage.getWidth(), shadowRadius + originalImage.getHeight() * (1  + ratio), paint);

        return output;
    }

    /**
     * Scales the image to cover the requested size, then crops its center to that size.
     *
     * @param source Source image.
     * @param width  Target width.
     * @param height Target height.
     * @return Cropped image.
     */
    public static Bitmap centerCropBitmap(final Bitmap source, int width,
                                          int height, boolean recycle) {
        // recycle applies to source inside scaleBitmap, while the scaled intermediate is passed to
        // cropCenter with recycle true.
        return cropCenter(scaleBitmap(source, width, height, ImageView.ScaleType.CENTER_CROP, recycle),
                width, height, true);
    }

    /**
     * Returns the text between the latest-ending path delimiter ("/", "%2F" or "%252F") and the
     * last occurrence of tail. For example, "a%2Fimg.png" with tail ".png" gives p = 4 and q = 7,
     * so the result is "img". An absent delimiter contributes offset 0, 2 or 4; an absent tail
     * sets q to the last index, which excludes the last character. When p >= q the result is null,
     * and an empty url or one starting with assetPrefix is returned unchanged.
     */
    public static String extractSegmentFromUrl(String imageUrl, final String tail, final String assetPrefix) {
        if (StringUtil.isEmpty(imageUrl)) {
            return imageUrl;
        }
        if (!StringUtil.isEmpty(assetPrefix) && imageUrl.startsWith(assetPrefix)) {
            return imageUrl;
        }
        int q = imageUrl.lastIndexOf(tail);
        if (q < 0) {
            q = imageUrl.length() - 1;
        }
        int lastDelimPos = imageUrl.lastIndexOf("/") + 1;
        int hPos = imageUrl.lastIndexOf("%2F") + 3;
        int lPos = imageUrl.lastIndexOf("%252F") + 5;
        int p = lastDelimPos > hPos ? lastDelimPos : hPos;
        p = p > lPos ? p : lPos;
        if (p >= q) {
            return null;
        }
        return imageUrl.substring(p, q);
    }

    public static String extractSegmentFromUrl(String imageUrl, final String tail) {
        return extractSegmentFromUrl(imageUrl, tail, null);
    }

    /**
     * Resolves against the application's resources through ApplicationHolder, using getDrawable
     * without a theme.
     */
    public static Drawable loadDrawable(int id) {
        return ApplicationHolder.getApplication().getResources().getDrawable(id);
    }

    /**
     * Returns ARGB ints in row-major order (index y * width + x), or null if the array cannot be
     * allocated.
     */
    public static int[] getBitmapPixels(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int width = bmp.getWidth();

        int height = bmp.getHeight();

        int count = width * height;
        int[] pixels = null;
        try {
            pixels = new int[count];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixels;
    }

    /**
     * dots must hold exactly width * height row-major values, otherwise the result is null. Writes
     * into bmp in place and returns the same instance; an exception from setPixels is printed and
     * gives null.
     */
    public static Bitmap setBitmapPixels(Bitmap bmp, int[] dots) {
        if (bmp == null || dots == null) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        try {
            if (dots.length != width * height) {
                return null;
            }
            if (dots.length > 0) {
                bmp.setPixels(dots, 0, width, 0, 0, width, height);
                return bmp;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getEnclosingRectangle yields left, top, width and height of the set bits; that region is
     * copied into a new matrix starting at (0, 0).
     */
    public static BitMatrix trimBitMatrix(BitMatrix bitMatrix) {
        int[] rec = bitMatrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (bitMatrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    public static Bitmap loadBitmapFromFilesDir(Context context, String fileName) {
        return loadFromFilesDir(context, fileName, DEFAULT_MAX_SIZE);
    }

    /**
     * Resolves the uri to a filesystem path through FileUtils and writes JPEG at quality 100
     * there.
     */
    public static void saveJpegToUri(Bitmap response, Uri file) {
        saveJpegToPath(response, FileUtils.getFilePathFromUri(file));
    }

    public static void saveJpegToPath(Bitmap response, String path) {
        FileOutputStream out = null;
        try {
            File fileToSave = new File(path);
            // The createNewFile result is not checked; FileOutputStream truncates an existing
            // file. Parent directories are not created here, and an IOException is only printed.
            fileToSave.createNewFile();
            out = new FileOutputStream(fileToSave);
            response.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Decodes a bitmap from the given uri.
     *
     * @param input Input uri stream.
     * @return Decoded bitmap.
     */
    public static Bitmap loadBitmapFromUri(Uri input) {
        // Default options mean no sampling, so the image decodes at full resolution.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        InputStream is = FileUtils.openUriStream(input);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Builds the path as filesDir + separator + fileName and decodes with the sample size for
     * targetSize; a targetSize below 1 falls back to DEFAULT_MAX_SIZE.
     */
    public static Bitmap loadFromFilesDir(Context context, String fileName, int targetSize) {
        if (context == null || StringUtil.isEmpty(fileName)) {
            return null;
        }
        return decodeSampledFile(context.getFilesDir()
                + File.separator + fileName, targetSize);
    }

    /**
     * Opens the uri twice: decodeOptionsForUri uses its own descriptor for the bounds pass, and
     * the descriptor opened here serves the sampled decode. Returns null when either the
     * descriptor or the options are missing.
     */
    public static Bitmap loadScaledFromUri(Context context, Uri input, int targetSize) {
        if (context == null || input == null) {
            return null;
        }
        // The descriptor stays open until the decode below has finished.
        ParcelFileDescriptor pfd = openParcelFileDescriptor(context, input);
        FileDescriptor fileDescriptor = pfd == null ? null : pfd.getFileDescriptor();
        BitmapFactory.Options opt = decodeOptionsForUri(context, input, targetSize);
        if (fileDescriptor != null && opt != null) {
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opt);
            } finally {
                closeParcelFileDescriptor(pfd);
            }
            // opt.outWidth and opt.outHeight hold what the decode above wrote into opt; a bitmap
            // larger than those values is resized to them.
            if (bitmap != null && (bitmap.getWidth() > opt.outWidth || bitmap
                    .getHeight() > opt.outHeight)) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, opt.outWidth, opt.outHeight, true);
                // createScaledBitmap can return the same bitmap, and this identity check keeps it
                // from being recycled.
                if (scaledBitmap != null && scaledBitmap != bitmap) {
                    recycleBitmap(bitmap);
                }
                return scaledBitmap == null ? bitmap : scaledBitmap;
            }
            return bitmap;
        }
        // Reached when the descriptor or the options are missing; closeParcelFileDescriptor
        // accepts null.
        closeParcelFileDescriptor(pfd);
        return null;
    }

    /**
     * Returns null for a null or recycled bitmap; otherwise the copy keeps the source's config and
     * mutability.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    }

    /**
     * Returns null for a non-positive dimension without allocating, and null on OutOfMemoryError.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * Inserts a MediaStore external-images row for a JPEG already written at path, using raw
     * column names; the capacity of 9 matches the most keys put. datetaken is the current time in
     * milliseconds, jpegData supplies only _size, and the latitude and longitude columns are set
     * only when loc is non-null. Returns whatever insert returns.
     */
    public static Uri insertImage(ContentResolver cr, String title, Location loc,
                                  int orientation, byte[] jpegData, String path) {
        ContentValues values = new ContentValues(9);
        values.put("title", title);
        values.put("_display_name", title + ".jpg");
        values.put("datetaken", Long.valueOf(new Date().getTime()));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(orientation));
        values.put("_data", path);
        values.put("_size", Integer.valueOf(jpegData.length));
        if (loc != null) {
            values.put("latitude", Double.valueOf(loc.getLatitude()));
            values.put("longitude", Double.valueOf(loc.getLongitude()));
        }
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

}
