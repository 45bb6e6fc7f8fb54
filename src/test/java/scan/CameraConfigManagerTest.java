/*
 * Checks CameraConfigManager on a 360×640 dp screen at mdpi, where dp and pixels coincide.
 * parseResolution picks one size from a comma-separated list against a target, and the framing
 * rectangles place a centred scan square first on screen and then in preview coordinates.
 * buildRotatedLuminanceSource crops that square out of a raw frame for the decoder, turned as
 * asked.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import com.google.zxing.LuminanceSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The QR scanner's preview size, scan square and the cropped, turned frame handed to the decoder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CameraConfigManagerTest {

    @Test
    public void previewSizeIsTheClosestAllowedOne() {
        CameraDevice.Resolution target = new CameraDevice.Resolution(1000, 600);
        // Spaces around entries are tolerated and "bad" is skipped; against 1000x600, 1280x720
        // wins over 640x480, and 176x144 is not taken.
        CameraDevice.Resolution best = CameraConfigManager.parseResolution("176x144, 640x480,1280x720,bad", target);
        assertEquals(1280, best.width);
        assertEquals(720, best.height);
        // Too small, too large or unreadable entries leave nothing: the caller falls back to the screen.
        assertNull(CameraConfigManager.parseResolution("176x144,4000x3000,x", target));
    }

    @Test
    public void scanSquareIsCentredAndCropsTheTurnedFrame() {
        CameraConfigManager manager = new CameraConfigManager(RuntimeEnvironment.getApplication());
        // A 290 px square: left 35 = (360 − 290) / 2 centres it across the screen, and 370 − 80 =
        // 290 gives the height.
        assertEquals(new Rect(35, 80, 325, 370), manager.getFramingRectInPreview());

        // A landscape 640x480 preview behind the portrait 360x640 screen.
        manager.previewResolution = new CameraDevice.Resolution(640, 480);
        // With the preview on its side, x scales by 480/360: 35·480/360 = 46.67 becomes 46 and
        // 325·480/360 = 433.33 becomes 433. y scales by 640/640, so 80 and 370 stay.
        assertEquals(new Rect(46, 80, 433, 370), manager.getFramingRect());
        byte[] frame = new byte[640 * 480];
        for (int i = 0; i < frame.length; i++) {
            // A repeating ramp gives positions distinct enough that the read-back pixel can be
            // matched to its index below.
            frame[i] = (byte) (i % 251);
        }

        LuminanceSource upright = manager.buildRotatedLuminanceSource(frame, 90);
        // 387 = 433 − 46 and 290 = 370 − 80: the source keeps the preview rectangle's own width
        // and height.
        assertEquals(387, upright.getWidth());
        assertEquals(290, upright.getHeight());

        // Rectangle bounds are exclusive on the right and bottom, so row 369 and column 432 are
        // the crop's far corner in preview coordinates.
        LuminanceSource halfTurn = manager.buildRotatedLuminanceSource(frame, 180);
        assertEquals(387, halfTurn.getWidth());
        assertEquals(290, halfTurn.getHeight());
        // A half turn reads the frame as 480 wide; its first pixel is the crop's last one.
        assertEquals(frame[369 * 480 + 432] & 0xff, halfTurn.getRow(0, null)[0] & 0xff);
    }
}
