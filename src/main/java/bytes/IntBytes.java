/*
 * Static helpers for big-endian int packing and unsigned byte reading, in a class that can't be
 * instantiated.
 */
package bytes;

/**
 * Ints as bytes.
 */
public final class IntBytes {

    private IntBytes() {
    }

    /** The four bytes of value, highest first. */
    public static byte[] toBytes(int value) {
        // Each shift brings the next byte down, and the cast keeps its low eight bits: 0x01020304
        // gives {1, 2, 3, 4}, and -1 gives four bytes of 0xFF.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** The byte read as 0 to 255. */
    public static int toUnsigned(byte value) {
        // The mask undoes the sign extension of the byte-to-int widening, so (byte) -1 becomes 255
        // rather than -1.
        return value & 0xFF;
    }
}
