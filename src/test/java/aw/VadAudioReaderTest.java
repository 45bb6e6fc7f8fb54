/*
 * Wraps first a byte array and then an always-failing stream in VadAudioReader and reads through
 * it. The calling thread's name is restored in finally, so nothing the reader does to it reaches
 * later tests.
 */
package aw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VAD's audio reader copies the source through its ring buffer in the background; a source's failure reaches the reader. */
@RunWith(RobolectricTestRunner.class)
public class VadAudioReaderTest {

    @Test
    public void handsOnTheSourcesAudioThenItsFailure() throws Exception {
        String name = Thread.currentThread().getName();
        try {
            // Each byte holds its index modulo 256, so a wrong order or offset shows up in the
            // array comparison.
            byte[] audio = new byte[700];
            for (int i = 0; i < audio.length; i++) {
                audio[i] = (byte) i;
            }
            VadAudioReader reader = new VadAudioReader(new ByteArrayInputStream(audio));
            byte[] read = new byte[700];
            // A single read is expected to deliver all 700 bytes.
            assertEquals(700, reader.read(read, 0, 700));
            assertArrayEquals(audio, read);
            // Once the source is drained, read returns 0, not -1.
            assertEquals(0, reader.read(read, 0, 10));

            IOException broken = new IOException("mic gone");
            VadAudioReader failing = new VadAudioReader(new InputStream() {
                @Override
                public int read() throws IOException {
                    throw broken;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    throw broken;
                }
            });
            try {
                failing.read(read, 0, 10);
                fail("the source's failure was lost");
            } catch (IOException e) {
                // The very exception the source threw is rethrown, not wrapped.
                assertSame(broken, e);
            }
        } finally {
            Thread.currentThread().setName(name);
        }
    }
}
