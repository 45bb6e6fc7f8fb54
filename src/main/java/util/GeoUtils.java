/*
 * Splits an int into four big-endian bytes; for example, 0x01020304 gives {1, 2, 3, 4}.
 */
package util;

/**
 * Byte helpers for the route log records.
 */
public class GeoUtils {

    /** The value as 4 bytes, most significant first. */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
