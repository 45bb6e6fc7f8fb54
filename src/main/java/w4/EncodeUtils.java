/*
 * Gathers static helpers for outgoing requests: GZIP-compressing a byte payload, Base64-encoding
 * bytes on one line, building short encoded IDs from the clock plus a random number, appending
 * tracking query parameters to a URL, and making 16-character random hex strings.
 * appendTrackingParams builds its IDs through generateId, and generateRandomHex advances the
 * shared seedCounter on every call.
 */
package w4;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import app.util5.StringEncoder;
import ob0.StringUtils2;

/**
 * Description：压缩、编码与ID生成工具
 **/
public class EncodeUtils {
    public static final int SUFFIX_LENGTH = 6;

    /**
     * GZIP压缩
     */
    public static byte[] gzip(byte[] data) {
        byte[] b = null;

        // Null or empty input returns null rather than an empty archive, so callers must handle
        // null.
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            //创建InputStream
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            //创建OutputStream
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            byte[] buf = new byte[1024];    //缓存
            int read;   //读取字节数
            // Copies in 1024-byte chunks; a ByteArrayInputStream read returns -1 once drained,
            // which ends the loop.
            while ((read = bis.read(buf)) > 0) {
                gos.write(buf, 0, read);
            }
            //置于末尾
            gos.finish();
            gos.close();
            //将压缩字节赋值给b - 注意流关闭顺序
            b = bos.toByteArray();
            bos.close();
            bis.close();
        } catch (Exception e) {
            // Any failure gives null, the same as empty input.
            return null;
        }
        return b;
    }

    public static String getVersion() {
        return "1.0.0.441-SNAPSHOT";
    }

    /**
     * Starts at the class-load clock and is incremented before each seeding, so two calls in the
     * same millisecond still get different seeds.
     */
    public static long seedCounter = System.currentTimeMillis();

    public static String generateId(Context context) {
        if (context == null) {
            // A null context yields an empty string instead of an ID.
            return "";
        }
        // The raw ID is 12 digits: the last six clock digits plus a random value (9r+1)*100000
        // with r in [0,1), i.e. 100000 to 999999; e.g. millis ending 123456 and r = 0.5 give
        // "123456550000" before encoding.
        StringBuilder builder = new StringBuilder(12);

        String currentTime = Long.toString(System.currentTimeMillis());
        builder.append(currentTime.substring(currentTime.length() - SUFFIX_LENGTH))
                .append((int) ((9 * Math.random() + 1) * 100000));
        return StringEncoder.encode(builder.toString());
    }

    public static String appendTrackingParams(String url, Context context) {
        if (StringUtils2.isEmpty(url)) {
            // When StringUtils2.isEmpty reports the URL empty, null is returned instead of a URL.
            return null;
        }

        // span_id gets one generated ID and log_id the concatenation of two more, each made by a
        // separate call.
        return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("caller_id", "android.sdk")
                .appendQueryParameter("span_id", generateId(context))
                .appendQueryParameter("log_id", generateId(context) + generateId(context))
                .build().toString();

    }

    public static String base64Encode(byte[] str) {
        // Null input yields an empty string; NO_WRAP keeps the output free of line breaks.
        return str != null ? Base64.encodeToString(str, Base64.NO_WRAP) : "";
    }

    public static String generateRandomHex() {
        Random rand = new Random();
        ++seedCounter;
        rand.setSeed(System.currentTimeMillis() + seedCounter);
        byte randBytes[] = new byte[8];
        rand.nextBytes(randBytes);
        // Each of the 8 bytes prints as exactly two hex digits, negative bytes included (-1 gives
        // "ff"), so the result is always 16 characters.
        return String.format("%02x%02x%02x%02x%02x%02x%02x%02x",
                randBytes[0],
                randBytes[1],
                randBytes[2],
                randBytes[3],
                randBytes[4],
                randBytes[5],
                randBytes[6],
                randBytes[7]).toLowerCase();
    }

    public static String getCommitHash() {
        return "a325871ca3a81cb6306799d7b1a87f8369231bf4";
    }
}
