/*
 * Builds the 12-byte DNS message header: a random query id, a flags word set bit by bit, and four
 * record counts, all written big-endian by toBytes.
 */
package g00;

import java.security.SecureRandom;
import java.util.Random;

public class DnsHeader {
    public short[] records;
    public short queryId;
    public short flags;
    public static Random random = new SecureRandom();

    public DnsHeader() {
        reset();
    }

    public final void reset() {
        records = new short[4];
        flags = 0;
        // The cast keeps the low 16 bits, so ids above 32767 become negative shorts but still
        // serialize to the same two bytes.
        queryId = (short) random.nextInt(0x10000);
    }

    // bit index counts from the most significant bit
    public static short setBit(short data, int index, boolean value) {
        // Example: index 7 gives 1 << 8 = 0x0100, and index 0 is the top bit 0x8000.
        int bit = 1 << (15 - index);
        return value ? (short) (data | bit) : (short) (data & ~bit);
    }

    public void setRecord(short index, short value) {
        records[index] = value;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[12];
        int pos = 0;

        bytes[pos++] = (byte) (queryId >> 8);
        bytes[pos++] = (byte) queryId;

        bytes[pos++] = (byte) (flags >> 8);
        bytes[pos++] = (byte) flags;

        for (int i = 0; i < 4; i++) {
            bytes[pos++] = (byte) (records[i] >> 8);
            bytes[pos++] = (byte) records[i];
        }

        return bytes;
    }

    public void setFlag(int index) {
        flags = setBit(flags, index, true);
    }
}
