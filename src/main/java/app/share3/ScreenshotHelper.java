package app.share3;

import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BaseShareHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import util.IoUtils;

public class ScreenshotHelper extends BaseShareHelper {
    public static final String TAG = "ScreenShotHelper -> ";
    public static final ScreenshotHelper INSTANCE = new ScreenshotHelper();
    public static ScreenshotHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Upper bound in bytes for a 4-byte-per-pixel bitmap; sources at or above it are scaled down.
     */
    public static final int MAX_PIXEL_BYTES = 10475520;

    /**
     * Scales the bitmap down so that its ARGB_8888 size stays below MAX_PIXEL_BYTES.
     * Returns the source bitmap if it is already small enough or scaling fails.
     */
    @NonNull
    public Bitmap scaleBitmapTo10Mb(@NonNull Bitmap source) {

        // ARGB_8888
        float curBytes = source.getWidth() * source.getHeight() * 4;
        if (curBytes < MAX_PIXEL_BYTES) {
            return source;
        }

        // The square root of the byte ratio is applied to each side. Example: 4000x3000 gives
        // 48,000,000 bytes and a side ratio of about 0.467, so the result is about 1869x1401.
        float sizeRatio = (float) Math.sqrt(MAX_PIXEL_BYTES / curBytes);
        float maxNewWidth = source.getWidth() * sizeRatio;
        float maxNewHeight = source.getHeight() * sizeRatio;

        Bitmap outputBmp = source;
        try {
            // Adding 0.5 before the int cast rounds to the nearest pixel rather than truncating.
            outputBmp = Bitmap.createScaledBitmap(source,
                    (int) (maxNewWidth + 0.5f), (int) (maxNewHeight + 0.5f), true);
        } catch (OutOfMemoryError | Exception e) {
            AppLogger.getLogger().error(TAG, "Failed to scaleBitmapTo10Mb", e);
        }
        return outputBmp;
    }

    /**
     * Save the screenshot to a file and return the path of the file.
     * @param bitmap screenshot
     * @param share2Album whether add to gallery
     * @return the file path, or null on error
     */
    @Nullable
    public String saveBitmapToFile(@NonNull Bitmap bitmap, boolean share2Album) {
        // The gallery copy is only attempted on Android Q and later, and a failure there does not
        // stop the cache file from being written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && share2Album) {
            try {
                MediaStore.Images.Media
                        .insertImage(AppEnvironment.getInstance().getAppContext().getContentResolver(),
                                bitmap, "", "");
            } catch (Exception e) {
                AppLogger.getLogger().warn(TAG, "Failed to insertImage. ", e);
            }
        }

        File cacheDir = AppEnvironment.getInstance().getAppContext().getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Each call writes a uniquely named JPEG under cache/share, so earlier files are never
        // overwritten.
        File dir = new File(cacheDir + "/" + "share");
        File file = new File(dir, UUID.randomUUID().toString().replace("-", "") + ".jpg");
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The result of compress is not checked, so a failed encode still returns the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            AppLogger.getLogger().debug(TAG, "Failed to saveResolvedBmp2File. ", e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return null;
    }

}
