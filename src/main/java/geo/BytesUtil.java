/*
 * bytesToIntBlock reads a block four bytes at a time through bytesToInt, and intToBlockBytes
 * writes ints back through intToBytes into a fixed 512-byte array.
 */
package geo;

/**
 * The record ints of ByteUtils, and blocks: a run of such ints, written as text with commas
 * between them.
 */
public class BytesUtil extends ByteUtils {

    /** Every four bytes of the block as one int, e.g. "1,0,7,...". */
    public static String bytesToIntBlock(byte[] block) {
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[4];
        // A trailing run of fewer than four bytes is skipped, and an empty block gives an empty
        // string.
        for (int i = 0; i + 4 <= block.length; i += 4) {
            System.arraycopy(block, i, b, 0, 4);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(bytesToInt(b));
        }
        return sb.toString();
    }

    /** The reverse of bytesToIntBlock, into a 512-byte block; ints past its end are dropped. */
    public static byte[] intToBlockBytes(String text) {
        byte[] out = new byte[512];
        if (text == null || text.isEmpty()) {
            return out;
        }
        String[] parts = text.split(",");
        // At most 128 ints fit (128 × 4 = 512); unfilled slots stay zero, and a part that is not a
        // number throws NumberFormatException.
        for (int i = 0; i < parts.length && i * 4 < out.length; i++) {
            System.arraycopy(intToBytes(Integer.parseInt(parts[i].trim())), 0, out, i * 4, 4);
        }
        return out;
    }
}
