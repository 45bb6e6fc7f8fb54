/*
 * Collects stateless helpers for formatting sizes, numbers and dates, converting loose objects to
 * numbers, reading manifest meta-data, hashing, trimming strings by byte size and making short
 * random ids, plus error logging that can forward a throwable to Tracker. It also keeps per-key
 * daily counters in a static MasPreferences. initPrefs must run first; incrementDailyCount then
 * records an event for the current day, and isDailyLimitReached compares that day's count with a
 * limit. Days are counted from the epoch after an eight-hour shift, and only one day's count is
 * kept per key.
 */
package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.didichuxing.mas.sdk.quality.report.collector.PackageCollector;
import com.didichuxing.omega.sdk.analysis.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Utils of MAS SDK.
 */
public class MasUtil {

    /**
     * Null until initPrefs runs. The daily-count methods dereference it and throw
     * NullPointerException before then.
     */
    public static MasPreferences prefs;

    public static String getStackTrace(final Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * Picks the largest unit whose value is at least 1 and rounds it to two decimal places. For
     * example, 500 gives 500B, 1536 gives 1.50KB and 3,145,728 gives 3.00MB.
     */
    public static String formatSize(final long size) {
        double sizeOriginal = 1.0 * size;
        double kb = sizeOriginal / 1024;
        if (kb < 1) {
            return size + "B";
        }
        double mb = sizeOriginal / (1024 * 1024);
        if (mb < 1) {
            return formatDouble(kb) + "KB";
        }
        // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int, so this divisor does
        // not overflow.
        double gb = sizeOriginal / (1024 * 1024 * 1024);
        if (gb < 1) {
            return formatDouble(mb) + "MB";
        }
        return formatDouble(gb) + "GB";
    }

    /**
     * Shortens every dotted segment except the last to its first character, so com.example.Foo
     * becomes c.e.Foo. A name with no dot is returned whole. An empty segment before the last, as
     * in a..b, makes charAt throw StringIndexOutOfBoundsException.
     */
    public static String abbreviateName(final String name) {
        String[] items = name.split("\\.");
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < items.length - 1; i++) {
            String item = items[i];
            sb.append(item.charAt(0));
            sb.append(".");
        }
        sb.append(items[items.length - 1]);
        return sb.toString();
    }

    /**
     * Debug mode is off, so the error helpers below report instead of throwing.
     */
    public static boolean isDebug() {

        return false;
    }

    /**
     * Rounds the decimal text of the double rather than its binary value, so 2.345 rounds half-up
     * to 2.35. NaN or infinity make the BigDecimal constructor throw NumberFormatException.
     */
    public static String formatDouble(final double num) {
        String ret = "";
        String numStr = "" + num;
        BigDecimal bd = new BigDecimal(numStr);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        numStr = bd.toPlainString();
        ret = numStr;
        return ret;
    }

    /**
     * A new SimpleDateFormat is built on each call because instances of that class must not be
     * shared across threads without locking. The output uses the default time zone.
     */
    public static String formatDate(final Date date) {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
    }

    /**
     * Long and Integer are unboxed directly. Anything else is parsed from its String.valueOf text,
     * and any failure yields 0, so 12.5 or abc give 0 while a Short of 7 gives 7.
     */
    public static long toLong(final Object o) {
        long value = 0;
        if (o == null) {
            return value;
        } else if (o instanceof Long) {
            return (Long) o;
        } else if (o instanceof Integer) {
            return (Integer) o;
        }
        String str = String.valueOf(o);
        try {
            value = Long.valueOf(str);
        } catch (Throwable e) {
        }
        return value;
    }

    public static String formatDateWithPattern(final Date date, final String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Returns an empty string when the package name is empty, when the key is absent, when the
     * value is null, or when the lookup throws.
     */
    public static String getMetaData(final Context context, final String key) {
        try {
            String packageName = PackageCollector.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return "";
            }

            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA);

            if (ai.metaData != null && ai.metaData.containsKey(key)) {
                Object value = ai.metaData.get(key);

                if (value instanceof String) {
                    return ((String) value).trim();
                } else {
                    if (value != null) {
                        // Non-string values go through BigDecimal, so a Double 1.0E10 comes back
                        // as 10000000000. A Boolean's text is not numeric, so the constructor
                        // throws, and the catch leads to an empty string.
                        BigDecimal bd = new BigDecimal(value.toString());
                        return bd.toPlainString();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Copies until read returns -1. An IOException is logged, and the bytes copied so far are
     * still returned. The stream is left open for the caller to close.
     */
    public static byte[] streamToBytes(final InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        byte[] buf = new byte[MasConstants.BUFFER_SIZE];

        try {
            int len;
            while ((len = is.read(buf, 0, MasConstants.BUFFER_SIZE)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } catch (IOException exception) {
            Logger2.logError("stream2ByteArray fail", exception);
        }

        return os.toByteArray();
    }

    /**
     * Does nothing for a null throwable or for one with an empty message. Tracker.trackGood is
     * called only when report is true.
     */
    public static void logErrorWithReport(final String tag,
                                          final Throwable t, final boolean report) {
        if (t == null) {
            return;
        }

        if (MasUtil.isDebug()) {
            throw new RuntimeException(t);
        } else {

            String message = tag;
            // A tag of 23 or more characters is cut to its first 22, so a 30-character tag reaches
            // Tracker as 22 characters.
            if (!TextUtils.isEmpty(tag) && tag.length() >= 23) {
                StringBuilder sb = new StringBuilder(32);
                sb.append(tag.substring(0, 22));
                message = sb.toString();
            }

            String errMsg = t.getMessage();
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }

            if (report) {
                Tracker.trackGood(message, t);
            }
        }
    }

    /**
     * An empty message is ignored before debug mode is checked. With isDebug returning false, a
     * non-empty message ends the call without throwing.
     */
    public static void logErrorMessage(final String tag, final String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            return;
        }

        if (MasUtil.isDebug()) {
            throw new RuntimeException(errMsg);
        } else {
            String message = tag;
            if (!TextUtils.isEmpty(tag) && tag.length() >= 23) {
                StringBuilder sb = new StringBuilder(32);
                sb.append(tag.substring(0, 22));
                message = sb.toString();
            }
        }
    }

    /**
     * The day number is whole days since the epoch after adding eight hours. At 82,800,000 ms,
     * adding eight hours gives 111,600,000, which divided by 86,400,000 is day 1. The limit counts
     * as reached only when the stored day equals today and today's count is at least max. A stale
     * day, or an unset key read as 0, returns false.
     */
    public static boolean isDailyLimitReached(final String key, final int max) {
        boolean reached = false;

        long currDay = (System.currentTimeMillis() + 8 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000);
        long prevDay = prefs.getLong(key);
        if (currDay == prevDay) {
            String currDayKey = key + currDay;
            int currCount = prefs.getInt(currDayKey);
            if (currCount >= max) {
                reached = true;
            }
        }

        return reached;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two upper-case hex digits, giving 32
     * characters. A null input throws inside the try, and the method returns null.
     */
    public static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes("utf-8");
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens to a sign-extended int, so the mask keeps only the high nibble.
                // Byte -1 becomes 0xFFFFFFFF, shifts to 0x0FFFFFFF and masks to 15, which gives F.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null gives an empty string. So does text that does not survive a UTF-8 round trip, such as a
     * lone surrogate.
     */
    public static String limitStringBytes(String toSpillContent, int maxLimit) {
        String result = "";
        if (toSpillContent == null) {
            return result;
        }
        // This length is measured in the platform default charset, not in UTF-8.
        int currentBytesLength = toSpillContent.getBytes().length;
        try {
            if (toSpillContent.equals(new String(toSpillContent.getBytes("UTF-8"), "UTF-8"))) {
                if (currentBytesLength > maxLimit) {
                    // Text over the limit is cut to maxLimit / 4 characters, which encode to at
                    // most maxLimit UTF-8 bytes. A 300-byte ASCII string with maxLimit 100 keeps
                    // its first 25 characters.
                    int end = maxLimit / 4;
                    toSpillContent = toSpillContent.substring(0, end);
                }
            } else {
                toSpillContent = "";
            }
            result = toSpillContent;
        } catch (Exception e) {
            Logger2.log("spiltStringLimit fail: " + toSpillContent + " cause: " + e.getMessage());
        }
        return result;
    }

    /**
     * Packs the 128 random bits big-endian into 16 bytes and encodes them URL-safe, with no
     * padding or line breaks, giving 22 characters. Swapping _ for - leaves only letters, digits
     * and -, but two different ids can then share one string, so it cannot be decoded back
     * unambiguously.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        byte[] uuidBytes = new byte[16];
        ByteBuffer byteBuffer = ByteBuffer.wrap(uuidBytes);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        String base64UUID = Base64.encodeToString(uuidBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        base64UUID = base64UUID.replace('_', '-');
        return base64UUID;
    }

    /**
     * Must run before isDailyLimitReached or incrementDailyCount. Calling it again replaces prefs
     * and also the static preferences shared by every MasPreferences.
     */
    public static void initPrefs(final Context app) {
        prefs = new MasPreferences(app);
    }

    /**
     * Stores today's day number under the key and today's count under the key plus the day number;
     * for example, key k on day 19000 counts under k19000. On a new day the previous day's count
     * entry is removed first, so at most one count entry per key remains.
     */
    public static void incrementDailyCount(final String key) {
        long currDay = (System.currentTimeMillis() + 8 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000);
        String currDayKey = key + currDay;
        long prevDay = prefs.getLong(key);
        if (currDay != prevDay) {
            currDayKey = key + prevDay;
            prefs.remove(currDayKey);
            // These writes are synchronous, so the next call reads the day and count written here.
            prefs.putLong(key, currDay);
            currDayKey = key + currDay;
            prefs.putInt(currDayKey, 1);
        } else {
            int currCount = prefs.getInt(currDayKey);
            prefs.putInt(currDayKey, currCount + 1);
        }
    }

    public static String formatTimestamp(final long timestamp, final String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timestamp));
    }

    /**
     * Passes report as false, so nothing is sent to Tracker.
     */
    public static void logError(final String tag, final Throwable t) {
        logErrorWithReport(tag, t, false);
    }

    /**
     * Only Integer is unboxed directly. A Long goes through its text, so 5L gives 5, but a value
     * outside the int range fails to parse and gives 0.
     */
    public static int toInt(final Object o) {
        int result = 0;
        if (o == null) {
            return result;
        } else if (o instanceof Integer) {
            return (Integer) o;
        }
        String str = String.valueOf(o);
        try {
            result = Integer.valueOf(str);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Accepts only text that Integer.parseInt accepts. Null, blanks, decimals or values outside
     * the int range return false, while +7 and -7 return true.
     */
    public static boolean isInteger(final String value) {
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
