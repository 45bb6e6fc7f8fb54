/*
 * Stateless static helpers for the report pages. createImageFile and saveCompressedBitmap both
 * write into the directory that imageDir returns, and createAltImageFile uses the same subfolder
 * name under the cache. A picked Uri becomes a path in one of two ways: by copying it into a file
 * the caller passes in, or by reading the media store's data column. compressImage and
 * writePcmToWav each write a complete file and replace whatever was at the target.
 */
package com.didi.sdk.keyreport.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the key-report module: files and images picked or shot for a report, WAV writing of
 * recorded voice, and the checks that decide which report pages apply.
 */
public final class CommonUtil {
    /** The package of the stand-alone key-report demo app. */
    public static final String DEMO_PACKAGE = "com.didi.sdk.onekey_report";
    /**
     * Subfolder name used both under the files directory and under the cache directory.
     */
    public static final String IMAGE_DIR = "report_images";

    private static volatile boolean nightMode;

    private CommonUtil() {
    }

    // ---- page state ----

    public static void setNightMode(boolean night) {
        nightMode = night;
    }

    /**
     * A null activity counts as invalid, as does one that is finishing or already destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The verify dialog's title icon: the alert icon at night, the info icon by day. */
    public static int getVerifyIconRes(boolean night, String type) {
        return night ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** The cache key of a report comment for an event. */
    public static String toCacheKey(String eventId) {
        // Plain concatenation: "42" gives report_comment_42, and null gives report_comment_null.
        return "report_comment_" + eventId;
    }

    // ---- which pages apply ----

    /** Reports of orders that carry a dispatch type come from the new API. */
    public static boolean isNewAPiVersion(ReportHistoryParameter parameter) {
        // A null parameter, or a null or empty dispatchType, returns false.
        return parameter != null && !TextUtils.isEmpty(parameter.dispatchType);
    }

    /** The dispatch type as a number, 0 when absent or not a number. */
    public static int getDispatchType(String dispatchType) {
        try {
            // Whitespace is trimmed first, so " 3 " gives 3. "abc", or a value beyond int range,
            // throws NumberFormatException and gives 0.
            return TextUtils.isEmpty(dispatchType) ? 0 : Integer.parseInt(dispatchType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Report dialogs per product and city are a remote switch; without the config server they are off. */
    public static boolean isApolloReady(String productId, String cityId) {
        return false;
    }

    public static boolean isMyDemoPackage(Context context) {
        return context != null && DEMO_PACKAGE.equals(context.getPackageName());
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission at run time; a null context returns false instead of throwing.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- files ----

    private static File imageDir(Context context) {
        // Uses the external app files directory when one is available and internal storage
        // otherwise. The result of mkdirs is ignored, so an existing directory is fine, and a
        // failed creation only shows when a file is written.
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), IMAGE_DIR);
        dir.mkdirs();
        return dir;
    }

    public static File createImageFile(Activity activity) {
        // Timestamp to the millisecond in the device's time zone; Locale.US keeps the digits
        // ASCII. Two calls in the same millisecond return the same File.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(imageDir(activity), name);
    }

    /** Same as createImageFile, in the cache directory (for apps whose provider shares the cache). */
    public static File createAltImageFile(Activity activity) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File dir = new File(activity.getCacheDir(), IMAGE_DIR);
        dir.mkdirs();
        return new File(dir, name);
    }

    public static boolean deleteFile(String path) {
        // A null or empty path returns false without touching the disk; a missing file also
        // returns false.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static Uri getUriFromFile(Context context, String authority, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static String getMimeType(Context context, Uri uri) {
        // Content Uris ask their provider. Any other Uri is judged by the extension in its text,
        // lower-cased first, so a.JPG maps like a.jpg.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
    }

    /** The display name of a content Uri, or null. */
    public static String getFileName(Uri uri, ContentResolver resolver) {
        // try-with-resources accepts a null cursor: close is skipped and the method falls through
        // to null.
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        }
        return null;
    }

    /** A file path for the Uri: file Uris directly, content Uris copied into tmpFile. */
    public static String getRealPath(Context context, Uri uri, File tmpFile) {
        if (uri == null) {
            return null;
        }
        // file Uris return their path as it is and never touch tmpFile.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (tmpFile == null) {
            return null;
        }
        // The output is opened before the input is checked, so tmpFile is created or emptied even
        // when the stream turns out null. An existing tmpFile is overwritten.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(tmpFile)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return tmpFile.getAbsolutePath();
        } catch (IOException e) {
            // Any copy failure returns null, and bytes already written may stay in tmpFile.
            return null;
        }
    }

    /** A file path for the Uri as the media store records it, or the Uri's own path. */
    public static String getRealPath(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // _data is the media store column that holds the file path; a null value gives null.
            try (Cursor c = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) {
                    return c.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
            return null;
        }
        return uri.getPath();
    }

    // ---- images ----

    /**
     * Scales the image down to fit maxWidth x maxHeight and lowers JPEG quality until it is at
     * most maxSize bytes (or quality reaches 10), writing the result to target.
     */
    public static void compressImage(String path, long maxSize, int maxWidth, int maxHeight, File target) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading any pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample until both sides fit: 4000x3000 into 1280x1280 tries 1 and 2, then
        // stops at 4 (1000x750). A zero or negative limit skips scaling, and so does an unreadable
        // file, whose bounds come back as -1.
        while (maxWidth > 0 && maxHeight > 0
                && (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight)) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int quality = 90;
        byte[] bytes;
        // Tries quality 90, 80 and so on down to 10, stopping at the first that fits. A
        // non-positive maxSize means one pass at 90, and the output at 10 can still exceed
        // maxSize.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (maxSize > 0 && bytes.length > maxSize && quality >= 10);
        // Recycled once the bytes are in memory, before the file write, which may still throw.
        bitmap.recycle();
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        }
    }

    /** Saves the bitmap as JPEG under the name in the report image directory; null on failure. */
    public static String saveCompressedBitmap(Context context, String fileName, Bitmap bitmap) {
        // Quality is fixed at 80, and an existing file with that name is overwritten.
        File file = new File(imageDir(context), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // ---- audio ----

    /**
     * Writes the PCM chunks as a WAV file and returns the audio length in milliseconds.
     */
    public static long writePcmToWav(Collection<byte[]> pcm, String path, int sampleRate, int bitsPerSample, int channels)
            throws IOException {
        long dataLength = 0;
        for (byte[] chunk : pcm) {
            dataLength += chunk.length;
        }
        // Bytes per second: 16000 Hz, 16 bits, mono gives 32000.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            // Truncates any older, longer file so no stale bytes trail the new data.
            out.setLength(0);
            out.writeBytes("RIFF");
            // WAV fields are little-endian but RandomAccessFile writes big-endian, hence
            // reverseBytes. The RIFF size counts everything after its own 8 bytes: 36 header bytes
            // plus the data.
            out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is uncompressed PCM; the 16 before it is the size of this fmt chunk.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(byteRate));
            out.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
            out.writeShort(Short.reverseBytes((short) bitsPerSample));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLength));
            // The collection is walked twice, so it must yield the same chunks both times or the
            // header lengths will not match.
            for (byte[] chunk : pcm) {
                out.write(chunk);
            }
        }
        // 64000 data bytes at 32000 bytes per second give 2000 ms; a zero byte rate returns 0
        // instead of dividing by zero.
        return byteRate == 0 ? 0 : dataLength * 1000L / byteRate;
    }
}
