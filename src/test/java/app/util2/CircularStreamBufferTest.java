/*
 * Overfills a 100-byte buffer through its output stream, then drains its input stream with one
 * large read.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

/** The recording buffer keeps the latest audio once more is recorded than it holds. */
public class CircularStreamBufferTest {

    @Test
    public void moreRecordedThanItHoldsReadsBackOnlyTheLatestBytes() throws IOException {
        CircularStreamBuffer buffer = new CircularStreamBuffer(100);
        OutputStream out = buffer.getOutputStream();
        byte[] frame = new byte[50];
        // Five 50-byte frames filled with 1 to 5 make 250 bytes; a 100-byte buffer keeps only the
        // last two frames, 50 fours then 50 fives.
        for (int i = 1; i <= 5; i++) {
            Arrays.fill(frame, (byte) i);
            out.write(frame, 0, frame.length);
        }

        InputStream in = buffer.getInputStream();
        byte[] read = new byte[1024];
        // The read returns 100 although 1024 were asked, and a second read returns 0, not -1, once
        // the buffer is drained.
        assertEquals(100, in.read(read, 0, read.length));
        byte[] latest = new byte[100];
        Arrays.fill(latest, 0, 50, (byte) 4);
        Arrays.fill(latest, 50, 100, (byte) 5);
        assertArrayEquals(latest, Arrays.copyOf(read, 100));
        assertEquals(0, in.read(read, 0, read.length));
    }
}
