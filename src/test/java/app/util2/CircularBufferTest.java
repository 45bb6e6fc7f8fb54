/*
 * Checks that CircularBuffer's output and input stream views keep the unread bytes in order while
 * its int counters are close to their limit.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

/** The byte ring that recorded audio goes through. */
public class CircularBufferTest {

    @Test
    public void countersRebasedNearTheIntLimitKeepTheUnreadBytes() throws IOException {
        CircularBuffer buffer = new CircularBuffer(8);
        // as after about 2 GB written and read through it
        buffer.writeCount = buffer.readPos = Integer.MAX_VALUE - 7;
        OutputStream out = buffer.getOutputStream();
        InputStream in = buffer.getInputStream();
        byte[] read = new byte[16];
        // With capacity 8, three bytes written and one read leave two unread. Four more writes
        // make six, which still fit, and the next read returns bytes 2 through 7 across the point
        // where the counters are rebased.
        out.write(new byte[] {1, 2, 3}, 0, 3);
        assertEquals(1, in.read(read, 0, 1));
        out.write(new byte[] {4, 5, 6, 7}, 0, 4);
        assertEquals(6, in.read(read, 0, read.length));
        assertArrayEquals(new byte[] {2, 3, 4, 5, 6, 7}, Arrays.copyOf(read, 6));
    }
}
