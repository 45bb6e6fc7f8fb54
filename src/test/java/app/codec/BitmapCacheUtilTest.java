/*
 * Checks BitmapCacheUtil's conversion of raw RGBA byte frames into a Bitmap and into JPEG bytes.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The face data cache's picture codec: RGBA frames become bitmaps and JPEG bytes. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheUtilTest {

    @Test
    public void rgbaBytesBecomeArgbPixelsAndAShortFrameGivesNoJpeg() {
        Bitmap bitmap = BitmapCacheUtil.rawToBitmap(1, 1, new byte[]{10, 20, 30, (byte) 255});
        // The bytes R=10, G=20, B=30, A=255 pack as 0xFF, 0x0A, 0x14, 0x1E in ARGB order, so alpha
        // moves from last place to first.
        assertEquals(0xFF0A141E, bitmap.getPixel(0, 0));

        assertNotNull(BitmapCacheUtil.rawToJpeg(1, 1, new byte[]{10, 20, 30, (byte) 255}));
        // A 2x2 RGBA frame needs 16 bytes; given only 4, rawToJpeg returns null instead of
        // encoding.
        assertNull(BitmapCacheUtil.rawToJpeg(2, 2, new byte[]{10, 20, 30, (byte) 255}));
    }
}
