/*
 * Computes an MD5 digest of a byte array and renders it as hex. Each byte becomes two digits,
 * optionally upper-case, followed by the separator. A missing MD5 algorithm is rethrown unchecked.
 */
package app.media;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static String md5Hex(byte[] content, boolean upperCase) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(content);
            byte[] digest = instance.digest();
            return toHex(digest, "", upperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] bytes, String separate, boolean upperCase) {
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking stops sign extension: byte -1 gives "ff", not "ffffffff". Byte 10 gives "a",
            // padded below to "0a". The separator also follows the last byte: {1,2} with ":" gives
            // "01:02:".
            String hexString = Integer.toHexString(0xFF & aByte);
            if (upperCase) {
                hexString = hexString.toUpperCase();
            }
            if (hexString.length() == 1) {
                builder.append("0");
            }
            builder.append(hexString).append(separate);
        }
        return builder.toString();
    }

}
