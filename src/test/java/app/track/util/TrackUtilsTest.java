/*
 * Zips a block of text with compressZip and reads it back with the JDK's ZipInputStream and
 * TrackUtils.readStream, checking that the entry name and the bytes round-trip.
 */
package app.track.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Collected track data is zipped as one named entry before upload. */
public class TrackUtilsTest {

    @Test
    public void compressZipHoldsTheDataUnderItsFileName() throws Exception {
        StringBuilder text = new StringBuilder();
        // 500 lines of 16 to 18 bytes give 8890 bytes, so readStream has to loop over its
        // 1024-byte buffer.
        for (int i = 0; i < 500; i++) {
            text.append("ts=").append(i).append(",speed=12.5\n");
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        byte[] zipped = TrackUtils.compressZip(data, "track.log");
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zipped))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals("track.log", entry.getName());
            // ZipInputStream reports end of stream at the end of the current entry, so readStream
            // returns exactly that entry's bytes.
            assertArrayEquals(data, TrackUtils.readStream(in, new byte[1024]));
        }
    }
}
