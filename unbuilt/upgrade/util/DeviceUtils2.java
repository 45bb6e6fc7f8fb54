/*
 * Gathers device and app details, mostly by passing calls through to DeviceInfo and caching some
 * results in static fields. init must run first with a context: it keeps the application context,
 * which the screen-size methods need, and fills the channel cache on a background thread. It also
 * builds an uppercase MD5 hex string from the modification time of /system/build.prop.
 */
package upgrade.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import deviceinfo.DeviceInfo;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class DeviceUtils2 {

    /**
     * Set once by init; getScreenWidth and getScreenHeight throw NullPointerException while it is
     * still null.
     */
    public static Context cachedContext;
    public static String cachedDeviceId;
    public static String cachedModel;
    public static String cachedChannel;

    public static void init(Context context) {

        // Only the first call with a non-null context has any effect; later calls are ignored,
        // even with another context.
        if (cachedContext == null && context != null) {
            cachedContext = context.getApplicationContext();
            Thread thread = new Thread("UpgradeSDK-Utils") {
                public void run() {
                    // Calls getChannel off the caller's thread, so the channel cache is filled
                    // ahead of use.
                    getChannel();
                }
            };

            thread.start();
        }

    }

    public static String getVersion() {
        return DeviceInfo.getVersion();
    }


    public static String getModel() {

        // Caches the first non-empty result; an empty result is queried again on the next call.
        if (TextUtils.isEmpty(cachedModel))
            cachedModel = DeviceInfo.getAppName();
        return cachedModel;

    }

    public static int getNetworkTypeCode() {
        return DeviceInfo.getNetworkTypeCode();
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    public static int getScreenWidth() {
        return cachedContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return cachedContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getScreenSize() {
        // For example, a width of 1080 and a height of 2340 give "1080x2340".
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static String getSdkVersion() {
        // Build.VERSION.SDK holds the API level as a string.
        if (TextUtils.isEmpty(Build.VERSION.SDK)) {
            return "";
        }
        return Build.VERSION.SDK;
    }

    public static String getDeviceInfo() {
        return DeviceInfo.getPackageName();
    }

    public static String getCachedDeviceId() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DeviceInfo.getDeviceId();
        }

        return cachedDeviceId;
    }

    public static String getUrlToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Returns "" for an empty url or when no id can be parsed from it.
        String feedId = UrlTokenUtils.parseId(url);

        if (TextUtils.isEmpty(feedId)) {
            return "";
        }

        return UrlTokenUtils.encode(UrlTokenUtils.mix(5, 10, feedId));
    }


    public static String getBuildTimeHash() {
        File file = new File("/system/build.prop");
        // lastModified is 0 when the file is missing or unreadable, and the hash is then that of
        // the string "0".
        long buildTime = file.lastModified();
        String strBuildTime = Long.valueOf(buildTime).toString();
        char[] result = md5Hex(strBuildTime);

        if (result != null) {
            return new String(result);
        } else {
            return null;
        }
    }

    public static char toHexChar(int i) {
        // Maps 0–9 to '0'–'9' and 10–15 to 'A'–'F'; it is only meant for values 0 to 15.
        if (i < 10) {
            return (char) ('0' + i);
        } else {
            return (char) ('A' + i - 10);
        }
    }

    public static char[] md5Hex(String data) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(data.getBytes());

            byte[] digest = instance.digest();
            int dataLength = digest.length;
            // Each digest byte takes two chars, so 16 MD5 bytes give 32.
            char[] hex = new char[dataLength << 1];

            int j = 0;
            int i = 0;

            while (i < hex.length) {
                // & 255 reads the byte as unsigned 0–255. i moves through the output two chars at
                // a time while j moves through the digest one byte at a time.
                int k = (digest[j] & 255);
                int l = i + 1;
                byte i2 = (byte) (j + 1);
                // A value below 16 has a zero high nibble, so this writes '0' and then one digit,
                // for example 0x0A gives "0A". The else branch splits the nibbles, so 0xB4 gives
                // 'B' (11) and then '4'.
                if (k < 16) {
                    hex[i] = '0';
                    hex[l] = toHexChar(k);
                } else {
                    hex[i] = toHexChar(k >> 4);
                    hex[l] = toHexChar(k & 15);
                }

                i = l + 1;
                j = i2;
            }

            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(cachedChannel)) {
            // Cached like getModel: only a non-empty value is kept.
            cachedChannel = DeviceInfo.getEmptyTextAlt2();
        }
        return cachedChannel;
    }

    public static String getDeviceName() {
        return DeviceInfo.getAppVersionNow();
    }

}
