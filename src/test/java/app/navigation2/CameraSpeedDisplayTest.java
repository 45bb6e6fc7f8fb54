/*
 * Checks how CameraSpeedDisplay keeps its overlay-marker list and its camera entries. Markers come
 * and go through the added and removed callbacks. A section update made without a map controller
 * creates no entry, and onDestroy empties both lists. The test reads the overlays and entries
 * fields directly.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BaseMarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.navigation.CameraItem;

@RunWith(RobolectricTestRunner.class)
public class CameraSpeedDisplayTest {

    @Test
    public void tracksOverlayMarkersAndClearsOnDestroy() {
        CameraSpeedDisplay display = new CameraSpeedDisplay();
        BaseMarker a = new BaseMarker(null, new BaseMarkerOptions());
        BaseMarker b = new BaseMarker(null, new BaseMarkerOptions());
        display.onMarkerAdded(a);
        display.onMarkerAdded(b);
        // A null marker must not end up in the list, so after a is removed the list holds b alone.
        display.onMarkerAdded(null);
        display.onMarkerRemoved(a);
        assertEquals(Collections.singletonList(b), display.overlays);

        // with no map controller no camera gets a marker
        CameraItem camera = new CameraItem();
        camera.speed = 60;
        camera.position = new LatLng(39.9, 116.4);
        display.onSectionsUpdated(Collections.singletonList(camera));
        assertTrue(display.entries.isEmpty());

        // An entry is added by hand so that onDestroy has a camera entry to clear.
        CameraSpeedDisplay.CameraEntry entry = new CameraSpeedDisplay.CameraEntry();
        entry.info = camera;
        display.entries.add(entry);
        display.onDestroy();
        assertTrue(display.entries.isEmpty());
        assertTrue(display.overlays.isEmpty());
    }
}
