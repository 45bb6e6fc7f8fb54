/*
 * Streams the file through MD5 in 8 KB reads, so a large file is never held whole in memory.
 */
package iy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {
    private Md5Utils() {
    }

    /** The file's MD5 as lower-case hex, or null when it can't be read. */
    public static String md5(File file) {
        // try-with-resources closes the stream on every path, including a failure while hashing.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits and prints negative bytes unsigned, so -1
                // becomes ff and 10 becomes 0a; the 16-byte digest always yields 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
