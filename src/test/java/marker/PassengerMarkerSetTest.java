/*
 * Tests PassengerMarkerSet's main and background markers on a map view, using a lambda
 * MarkerManager that adds a marker with the given icon, anchor and z-index. createMarkers at a
 * distance of 600 sets a scale and leaves the set not near. updateMarkers at 100 marks the set
 * near, animates both markers to the new point and starts the pulse rings. removeAllMarkers then
 * clears the markers, the animators and the last update time.
 */
package marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.R;

import common.MarkerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PassengerMarkerSetTest {

    @Test
    public void drawsThePassengerMovesItAndPulsesWhenNear() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        MarkerManager markers = (icon, point, angle, x, y, zIndex) -> map.addMarker(new MarkerOptions(point)
                .anchor(x, y).icon(BitmapDescriptorFactory.fromResource(icon)).zIndex(zIndex));
        PassengerMarkerSet set = new PassengerMarkerSet("p1", 3, 200);
        // Built with 3 and 200, the set's moving animation duration is 2.
        assertEquals(2, set.movingAnimDuration);

        set.createMarkers(markers, R.drawable.maprouter_psger_loc_delayed, R.drawable.maprouter_passenger_bg_circle,
                10, new LatLng(39.90, 116.40), 600);
        assertFalse(set.withinMinDistance);
        // At a distance of 600 the set is not near, its scale is 0.566, and no shining set exists
        // yet.
        assertEquals(0.566f, set.currentScale, 0.0001f);
        assertNull(set.shiningSet);

        LatLng to = new LatLng(39.91, 116.40);
        set.updateMarkers(10, to, 100);
        assertTrue(set.withinMinDistance);
        // Three seconds of looper time lets the move animation finish, so both markers end on the
        // new point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(to.latitude, set.mainMarker.getPosition().latitude, 1e-9);
        assertEquals(to.latitude, set.bgMarker.getPosition().latitude, 1e-9);
        // Once the set is near, its scale drops to HIDDEN_SCALE.
        assertEquals(PassengerMarkerSet.HIDDEN_SCALE, set.currentScale, 0.0001f);
        assertEquals(4, set.animators.size()); // two pulse rings, each fading and growing

        set.removeAllMarkers();
        assertNull(set.mainMarker);
        assertNull(set.animators);
        // The last update time is reset to 0 along with the markers and animators.
        assertEquals(0, set.getLastUpdateTime());
    }
}
