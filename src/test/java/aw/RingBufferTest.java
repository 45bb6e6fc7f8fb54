/*
 * Uses a four-byte RingBuffer through its paired streams. It writes and reads three bytes, then
 * writes three more that must wrap past the end, then does an empty read and finally closes the
 * buffer.
 */
package aw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

/** The audio ring buffer hands on what was written, across its end, and ends the stream once closed. */
public class RingBufferTest {

    @Test
    public void readsWhatWasWrittenAcrossTheEndThenEndsWhenClosed() throws IOException {
        RingBuffer buffer = new RingBuffer(4);
        OutputStream out = buffer.getOutputStream();
        InputStream in = buffer.getInputStream();
        byte[] read = new byte[4];

        out.write(new byte[]{1, 2, 3}, 0, 3);
        assertEquals(3, in.read(read, 0, 4));
        // With capacity 4 and three bytes already passed through, these three must wrap past the
        // end of the buffer.
        out.write(new byte[]{4, 5, 6}, 0, 3);
        assertEquals(3, in.read(read, 0, 4));
        assertArrayEquals(new byte[]{4, 5, 6}, new byte[]{read[0], read[1], read[2]});
        // With nothing buffered the read returns 0 instead of blocking.
        assertEquals(0, in.read(read, 0, 4));

        out.close();
        // After close an empty buffer reads as end of stream.
        assertEquals(-1, in.read(read, 0, 4));
        try {
            out.write(new byte[]{7}, 0, 1);
            fail("a closed buffer took data");
        } catch (IOException e) {
            // The failure message carries the code 9912.
            assertTrue(e.getMessage().contains("9912"));
        }
    }
}
