/*
 * Checks how RouteGuidanceJniWrapper turns engine text buffers into Java values. readWideString
 * stops at the first NUL, and copyWideStringBytes returns the characters it keeps as UTF-16LE
 * bytes with a two-byte zero terminator. readIntArrayString reads characters from an int array the
 * same way. Each reader takes a size limit, and the assertions trace how many characters each one
 * keeps under that limit.
 */
package app.guidance2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RouteGuidanceJniWrapperTest {

    /**
     * Wraps the string's UTF-16 code units, so an embedded \0 acts as the buffer's terminator for
     * the readers.
     */
    private static SWIGTYPE_p_unsigned_short engineText(String text) {
        return new SWIGTYPE_p_unsigned_short(text.toCharArray());
    }

    @Test
    public void decodesRoadNamesAndVoiceTextFromTheEngineBuffers() {
        SWIGTYPE_p_unsigned_short road = engineText("中山路\0旧");
        assertEquals("中山路", RouteGuidanceJniWrapper.readWideString(road, 64));
        // at most max - 1 characters when no terminator comes first
        assertEquals("中山", RouteGuidanceJniWrapper.readWideString(road, 3));
        assertNull(RouteGuidanceJniWrapper.readWideString(null, 64));

        // road name bytes: UTF-16LE, every character kept, then a two-byte terminator
        byte[] bytes = RouteGuidanceJniWrapper.copyWideStringBytes(road, 64);
        // Three characters at two bytes each make 6 bytes, and the 2 terminator bytes bring the
        // total to 8.
        assertEquals(8, bytes.length);
        assertEquals("中山路", new String(bytes, 0, 6, StandardCharsets.UTF_16LE));
        assertArrayEquals(new byte[]{0, 0}, new byte[]{bytes[6], bytes[7]});
        // A limit of 3 keeps two characters (4 bytes) and still appends the zero terminator, which
        // decodes as a trailing \0.
        byte[] capped = RouteGuidanceJniWrapper.copyWideStringBytes(road, 3);
        assertEquals("中山\0", new String(capped, StandardCharsets.UTF_16LE));
        // A buffer that starts with the terminator still yields the two terminator bytes, never an
        // empty array.
        assertArrayEquals(new byte[]{0, 0}, RouteGuidanceJniWrapper.copyWideStringBytes(engineText("\0"), 64));

        assertEquals("Hi", RouteGuidanceJniWrapper.readIntArrayString(new int[]{'H', 'i', 0, 'x'}, 64));
        // For the int-array reader a limit of 1 keeps one character, whereas readWideString with a
        // limit of 3 kept two.
        assertEquals("H", RouteGuidanceJniWrapper.readIntArrayString(new int[]{'H', 'i'}, 1));
    }
}
