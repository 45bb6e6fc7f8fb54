package app.net;

import android.text.TextUtils;

import com.didichuxing.foundation.net.http.HttpBody;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Digests for request signing.
 */
public class SignUtil {
    /** MD5 of the UTF-8 bytes of src, as hex. */
    public static String md5Hex(String src) {
        return DigestUtils.md5Hex(src);
    }

    /**
     * Returns the first "/"-separated segment that starts with "SignParam=", including that
     * prefix. Returns "" for empty input or when no segment matches.
     */
    public static String extractSignParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        for (String str : url.split("/")) {
            if (!TextUtils.isEmpty(str) && str.startsWith("SignParam=")) {
                return str;
            }
        }
        return "";
    }

    /** Signature over the timestamp, the sign parameters and the request body. */
    public static String computeSign(String timestamp, String signParams, HttpBody entity, String key, String src) throws IOException {
        return md5Hex(key + timestamp + signParams + bodyText(entity) + src);
    }

    /** The older signature, over the timestamp and the sign parameters only. */
    public static String computeSignLegacy(String timestamp, String signParams, String key, String src) {
        return md5Hex(key + timestamp + signParams + src);
    }

    private static String bodyText(HttpBody entity) throws IOException {
        if (entity == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = entity.getContent()) {
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toString("UTF-8");
    }
}
