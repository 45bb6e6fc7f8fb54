/*
 * Builds a CarLocatorOverlay on the map of a Robolectric MapView and initialises it with a
 * CarLocator. Position updates must create the strong marker once and then move it. A rotation
 * must be taken only when the change is larger than 5 degrees. The target marker must be moved
 * rather than replaced, with hasTarget following clearTarget. The marker fields are read directly.
 */
package car.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CarLocator;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The self-driving overlay: the strong-area marker follows position and turns only past 5 degrees; the target marker is reused. */
@RunWith(RobolectricTestRunner.class)
public class CarLocatorOverlayTest {

    @Test
    public void movesTheStrongMarkerTurnsItPastFiveDegreesAndReusesTheTarget() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        CarLocatorOverlay overlay = new CarLocatorOverlay(app, map);
        overlay.init(new CarLocator());

        LatLng first = new LatLng(39.9, 116.4);
        // The first update creates the strong marker at this position.
        overlay.updateStrongPosition(first);
        Marker strong = overlay.strongMarker;
        assertNotNull(strong);
        assertEquals(first, strong.getPosition());
        LatLng second = new LatLng(39.91, 116.41);
        overlay.updateStrongPosition(second);
        // A later update moves the same marker instead of adding a new one.
        assertSame(strong, overlay.strongMarker);
        assertEquals(second, strong.getPosition());

        // The change from 0 to 4 degrees is within 5, so the rotation stays 0. A change to 30 is
        // larger than 5 and is taken as is.
        overlay.updateStrongRotation(4f);
        assertEquals(0f, strong.getRotation(), 0f);
        overlay.updateStrongRotation(30f);
        assertEquals(30f, strong.getRotation(), 0f);

        overlay.showTarget(first);
        Marker target = overlay.targetMarker;
        // A second showTarget moves the existing target marker to the new position.
        overlay.showTarget(second);
        assertSame(target, overlay.targetMarker);
        assertEquals(second, target.getPosition());
        assertTrue(overlay.hasTarget());
        overlay.clearTarget();
        assertFalse(overlay.hasTarget());
    }
}
