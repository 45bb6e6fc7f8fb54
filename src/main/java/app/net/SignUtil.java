package app.net;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digests for request signing.
 */
public class SignUtil {
    /** MD5 of the UTF-8 bytes of src, as hex. */
    public static String md5Hex(String src) {
        return DigestUtils.md5Hex(src);
    }
}
