/*
 * Byte and file helpers: hex encoding, quiet closing, cutting a leading prefix off byte data or a
 * file, and MD5 digests as lowercase hex. The digest methods go through toHexString and report any
 * failure as an empty string. stripPrefixToTempFile uses stripPrefix and reports failure as null.
 */
package app.codec;

import dz.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Random;

public class FileUtils {
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int len = data.length;
        for (int n = 0; n < len; n++) {
            // The 0xff mask keeps negative bytes from widening to eight hex digits, and %02x keeps
            // the leading zero, so 5 gives "05" and -1 gives "ff".
            sb.append(String.format("%02x", data[n] & 0xff));
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Only the prefix's byte length in the default charset is used; its content is never compared
     * with data. With prefix "abc" and 10 bytes of data, the last 7 bytes come back. The method
     * returns null for null or empty data, an empty prefix, or a prefix at least as long as the
     * data, and a null prefix throws.
     */
    public static byte[] stripPrefix(String prefix, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        if (prefix.equals("")) {
            return null;
        }
        int prefixLength = prefix.getBytes().length;
        if (prefixLength >= data.length) {
            return null;
        }

        byte[] stripped = new byte[data.length - prefixLength];
        System.arraycopy(data, prefixLength, stripped, 0, stripped.length);
        return stripped;
    }

    public static File stripPrefixToTempFile(File src, String prefix) {
        // The output name is the source path followed by a random number from 0 to 99, so "a.bin"
        // may become "a.bin42".
        File dst = new File(src.getAbsolutePath() + (new Random()).nextInt(100));
        RandomAccessFile srcFile = null;
        try {
            srcFile = new RandomAccessFile(src.getAbsolutePath(), "rws");
            byte[] data = new byte[(int) srcFile.length()];
            srcFile.read(data, 0, data.length);
            // A null result from stripPrefix makes write throw; the catch then removes any
            // partial destination file and returns null.
            byte[] strippedData = stripPrefix(prefix, data);
            FileOutputStream os = new FileOutputStream(dst.getAbsolutePath());
            os.write(strippedData);
            os.close();
        } catch (Exception e) {
            dst.delete();
            return null;
        } finally {
            IoUtils.closeQuietly(srcFile);
        }
        return dst;
    }

    public static String md5OfFile(File file) {
        // Null, missing or non-regular files such as directories give an empty string instead of a
        // digest.
        if (file == null || !file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks; the loop ends when read returns -1 at end of stream.
            byte[] bytes = new byte[1024];
            int byteCount;
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            return toHexString(digester.digest());
        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Any exception from the digest, such as one caused by null input, is reported as an empty
     * string.
     */
    public static String md5OfBytes(byte[] bytes) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            return toHexString(digester.digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }
}
