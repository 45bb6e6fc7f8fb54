/*
 * Converts between an int and four bytes, lowest byte first, so the two methods are inverses.
 */
package geo;

/**
 * Int fields of the engine's fixed-size records: four bytes each, little-endian as the native
 * side lays them out.
 */
public class ByteUtils {
    public static int bytesToInt(byte[] b) {
        // Masking each byte stops sign extension: {1,0,0,0} gives 1 and {0,1,0,0} gives 256; fewer
        // than four bytes throw.
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
