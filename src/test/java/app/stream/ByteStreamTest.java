/*
 * Writes a sequence of fields with ByteWriter, then reads them back through a ByteReader fed from
 * a stream over the written bytes. The test checks the values, tag matching and the error when the
 * source runs out.
 */
package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Little-endian fields written by ByteWriter read back through ByteReader, tags included. */
@RunWith(RobolectricTestRunner.class)
public class ByteStreamTest {

    private static ByteReader reader(ByteWriter writer) {
        // Only the first position bytes are written data, so the buffer is cut there.
        ByteArrayInputStream in = new ByteArrayInputStream(Arrays.copyOf(writer.bytes, writer.position));
        return new ByteReader(in::read);
    }

    @Test
    public void fieldsRoundTrip() throws Exception {
        ByteWriter writer = new ByteWriter();
        writer.writeString("RIFF");
        writer.write16(0xBEEF);
        writer.write24Minus1(0x10000);
        writer.write32(0x80000000);
        writer.writeString("bad"); // a wrong tag still takes its four bytes
        writer.writeString("WAVE");
        // 4 + 2 + 3 + 4 + 4 + 4 = 21 bytes.
        assertEquals(4 + 2 + 3 + 4 + 4 + 4, writer.position);

        ByteReader reader = reader(writer);
        assertTrue(reader.matchesString("RIFF"));
        assertEquals(0xBEEF, reader.readUInt16());
        assertEquals(0x10000, reader.readInt24Plus1());
        // 0x80000000 written as 32 bits reads back signed as Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, reader.readInt32());
        // The four bytes taken by the wrong tag read as 0.
        assertEquals(0, reader.readInt32Raw());
        assertFalse(reader.matchesString("WAV")); // rejected before reading
        // This reads the last four bytes, WAVE, and fails to match, leaving all 21 bytes consumed.
        assertFalse(reader.matchesString("WAVX"));
        try {
            reader.readInt24();
            fail();
        } catch (EOFException expected) {
            // the source ran out
        }
    }
}
