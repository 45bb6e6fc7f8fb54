/*
 * Static helpers for the download cache: human-readable sizes, a network-availability check, hex
 * MD5 hashing, and stream closing that swallows IOException.
 */
package download.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtils;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 工具类
 */
public class CacheUtils {
    /**
     * Divides by 1024 per unit and stops at the first value under 1024: 500 gives "500B", 1536
     * gives "1KB" with the remainder truncated, and 3145728 gives "3.0MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = (size / 1024);
        }
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            size = size * 100;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "MB";
        } else {
            // Keeps two decimals of the GB value: 1536 MB gives 153600 / 1024 = 150, printed as
            // "1.50GB".
            size = size * 100 / 1024;
        }
        return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "GB";
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context, a missing connectivity service or no active network.
        if (context == null) {
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) SystemServiceUtils.getSystemService(context.getApplicationContext(),
                    Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo netinfo = cm.getActiveNetworkInfo();
                return netinfo != null && netinfo.isAvailable();
            }
        }
    }

    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes("UTF-8"));
            // BigInteger drops leading zeros, so the loop pads the result to 32 hex digits; any
            // exception, such as from a null input, returns null.
            String result = new BigInteger(1, digest.digest()).toString(16);
            while (result.length() < 32) {
                result = "0" + result;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** 静默关闭 */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Only IOException is caught and printed; runtime exceptions from close still propagate.
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
