// Stand-in for the binary I/O library that the app's byte reader and writer extend: collects written bytes.
package io;

import java.util.Arrays;

/**
 * Collects written bytes in a growing array.
 */
public class DataOutput {
    public byte[] bytes = new byte[16];
    public int position;

    public void writeByte(byte b) {
        ensure(1);
        bytes[position++] = b;
    }

    /** Leaves n zero bytes. */
    public void skip(int n) {
        ensure(n);
        position += n;
    }

    private void ensure(int n) {
        if (position + n > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, position + n));
        }
    }
}
