/*
 * Splits a 40-byte message into packets and feeds them to the static merger out of order, and then
 * again with one damaged byte. mergeBytes keeps packets between calls and returns null until the
 * last missing one arrives. It then returns the whole message, or null when the checksum fails.
 */
package j;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

/** Bluetooth messages go out in 15-byte packets with a checksum and are put back together on arrival. */
public class SegmentSplitterTest {

    private static byte[] message() {
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) {
            // i * 7 cast to byte gives wrapping, distinct values, so a byte put back in the wrong
            // place would show.
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    @Test
    public void packetsArrivingOutOfOrderMergeBackIntoTheMessage() {
        byte[] data = message();
        List<byte[]> packets = SegmentSplitter.split(data);
        // 40 bytes and the checksum byte: 15 + 15 + 11, each after a 5-byte header
        assertEquals(3, packets.size());
        assertEquals(20, packets.get(0).length);
        assertEquals(16, packets.get(2).length);

        assertNull(SegmentSplitter.mergeBytes(packets.get(2)));
        assertNull(SegmentSplitter.mergeBytes(packets.get(0)));
        byte[] merged = SegmentSplitter.mergeBytes(packets.get(1));
        assertArrayEquals(data, merged);
    }

    @Test
    public void aDamagedPacketFailsTheChecksum() {
        List<byte[]> packets = SegmentSplitter.split(message());
        // Byte 7 is payload byte 2 of the middle packet, past its 5-byte header; flipping one bit
        // breaks the checksum.
        packets.get(1)[7] ^= 0x10;
        SegmentSplitter.mergeBytes(packets.get(0));
        SegmentSplitter.mergeBytes(packets.get(1));
        assertNull(SegmentSplitter.mergeBytes(packets.get(2)));
    }
}
