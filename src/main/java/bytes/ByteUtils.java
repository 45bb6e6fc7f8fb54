/*
 * Static helpers that never change their inputs; every non-null result is a new array. concatAll
 * works in two passes, so it allocates its output only once.
 */
package bytes;

import java.util.List;

/**
 * Cutting and joining byte arrays.
 */
public final class ByteUtils {

    /**
     * The class has only static methods, so no instance is ever made.
     */
    private ByteUtils() {
    }

    /** Up to length bytes from start on; fewer where the array ends first. */
    public static byte[] copyRange(byte[] bytes, int start, int length) {
        // The count is clamped to the bytes that remain: with 10 bytes, start 8 and length 5 it is
        // min(5, 2) = 2, and a negative remainder clamps to 0. start must still lie within 0 to
        // bytes.length, because System.arraycopy throws for a source position past the end even
        // when it copies nothing.
        int count = Math.max(0, Math.min(length, bytes.length - start));
        byte[] out = new byte[count];
        System.arraycopy(bytes, start, out, 0, count);
        return out;
    }

    public static byte[] appendBytes(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** The arrays one after another; null when there are none. */
    public static byte[] concatAll(List<byte[]> arrays) {
        // Null and an empty list both give null rather than an empty array, while a list holding
        // only empty arrays gives a zero-length array.
        if (arrays == null || arrays.isEmpty()) {
            return null;
        }
        // The first pass sums the lengths, so arrays of 3, 0 and 2 bytes give an output of exactly
        // 5 bytes.
        int total = 0;
        for (byte[] array : arrays) {
            total += array.length;
        }
        byte[] out = new byte[total];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, out, offset, array.length);
            offset += array.length;
        }
        return out;
    }
}
