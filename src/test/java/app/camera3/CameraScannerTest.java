/*
 * Checks the bank-card scanner's frame geometry and its result delivery, on a CameraScanner
 * attached to a CardOcrScanActivity that is built but not started.
 */
package app.camera3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.didi.aoe.ocr.BankcardInfo;
import com.didi.cardscan.view.CardOcrScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bank-card scanner's camera side: which part of a frame it reads, how far it scales it, where a result goes. */
@RunWith(RobolectricTestRunner.class)
public class CameraScannerTest {

    @Test
    public void aLandscapeFrameGivesACentredStripScaledToItsShortSideAndResultsReachTheScreen() {
        CardOcrScanActivity screen = Robolectric.buildActivity(CardOcrScanActivity.class).get();
        CameraScanner scanner = new CameraScanner(screen);

        // For a 1280x720 frame the strip keeps the full height of 720 and is 540 wide, three
        // quarters of the height; cropX is (1280 - 540) / 2 = 370, which centres it.
        CameraScanner.CropOption crop = scanner.computeCropOption(1280, 720);
        assertEquals(540, crop.width);
        assertEquals(720, crop.height);
        assertEquals(370, crop.cropX);

        // The short side, 200, is already below the target of 350, so the width of 300 is kept and
        // the frame is not enlarged.
        CameraScanner.ResizeOption small = scanner.computeResizeOption(300, 200, 350);
        assertEquals(300, small.width);
        // The crop is passed as 720x540, so the short side 540 is scaled to 350 and the long side
        // becomes 720 * 350 / 540 = 466.67, truncated to 466.
        CameraScanner.ResizeOption resized = scanner.computeResizeOption(crop.height, crop.width, 350);
        assertEquals(466, resized.width);
        assertEquals(350, resized.height);

        BankcardInfo card = new BankcardInfo();
        // assertSame requires the screen to receive the same BankcardInfo instance, not a copy.
        scanner.onResult(card);
        assertSame(card, screen.getResult());
    }
}
