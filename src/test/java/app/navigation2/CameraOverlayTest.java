/*
 * Checks that CameraOverlay.onSectionsUpdated assigns bubble sides to cameras, and that with no
 * map it creates no entries and onDestroy leaves no overlays.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.navigation.CameraInfo;

@RunWith(RobolectricTestRunner.class)
public class CameraOverlayTest {

    /**
     * Only bubbleType and groupId vary; speed and position are the same for every camera.
     */
    private static CameraInfo camera(int bubbleType, int groupId) {
        CameraInfo info = new CameraInfo();
        info.bubbleType = bubbleType;
        info.groupId = groupId;
        info.speed = 60;
        info.position = new LatLng(39.9, 116.4);
        return info;
    }

    @Test
    public void bubbleSidesAlternateByGroupAndNothingIsDrawnWithoutAMap() {
        CameraOverlay overlay = new CameraOverlay();
        CameraInfo first = camera(0, 2);
        CameraInfo second = camera(0, 2);
        CameraInfo odd = camera(0, 3);
        CameraInfo plain = camera(1, 2);
        overlay.onSectionsUpdated(Arrays.asList(first, second, odd, plain));

        // For bubbleType 0, the first camera in group 2 gets side 1 and the second side 2, and the
        // lone group-3 camera gets side 1; the bubbleType 1 camera gets side 0.
        assertEquals(1, first.side);
        assertEquals(2, second.side);
        assertEquals(1, odd.side);
        assertEquals(0, plain.side);
        assertTrue(overlay.entries.isEmpty());

        overlay.onDestroy();
        assertTrue(overlay.overlays.isEmpty());
    }
}
