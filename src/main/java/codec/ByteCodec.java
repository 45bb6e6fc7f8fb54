/*
 * Each append writes its bytes at the end of one growing buffer and returns this, so calls can be
 * chained. build returns a copy of everything appended so far and leaves the buffer as it is, so
 * later appends keep extending it. For example, fromInt(256) gives {0, 0, 1, 0}.
 */
package codec;

import java.io.ByteArrayOutputStream;

/**
 * Packs values into one byte buffer, each int as four big-endian bytes.
 */
public class ByteCodec {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static byte[] fromInt(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public ByteCodec append(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] build() {
        return out.toByteArray();
    }
}
