/*
 * Tests CommonMarkerManager's drawing of place markers on a map view. showCommonMarkers posts its
 * work to the main looper, so each call is followed by idling the looper before mCommonMarkers is
 * read. A second call with a subset of places keeps the surviving place's marker object instead of
 * redrawing it. Calling destroy before the posted task runs leaves the marker list null.
 */
package map.commonmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;

import map.heat.HeatMarkerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommonMarkerManagerTest {

    /**
     * Builds a place with a location, an address, and a TextView showing the name as its popup
     * view.
     */
    private static HeatMarkerInfo place(Application app, double lat, double lng, String name) {
        HeatMarkerInfo info = new HeatMarkerInfo();
        info.locationInfo = new HeatMarkerInfo.LocationInfo();
        info.locationInfo.location = new LatLng(lat, lng);
        info.locationInfo.address = name;
        TextView icon = new TextView(app);
        icon.setText(name);
        info.popupView = icon;
        return info;
    }

    @Test
    public void placesAreDrawnAsMarkersAndAKeptPlaceKeepsItsMarker() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        // The map reaches the manager through a lambda that always returns this one test map.
        CommonMarkerManager manager = new CommonMarkerManager(app, () -> map);
        HeatMarkerInfo home = place(app, 39.90, 116.40, "家");
        HeatMarkerInfo work = place(app, 39.95, 116.45, "公司");

        manager.showCommonMarkers(Arrays.asList(home, work), item -> { }, null);
        // Without idling, the posted show has not run yet and the marker list would not hold the
        // two entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, manager.mCommonMarkers.size());
        // Markers follow the order of the list passed in, so index 0 is home.
        BaseMarker homeMarker = manager.mCommonMarkers.get(0).marker;
        assertNotNull(homeMarker);
        assertEquals(home.locationInfo.location, homeMarker.getPosition());

        manager.showCommonMarkers(Collections.singletonList(home), item -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.mCommonMarkers.size());
        // It is the same instance: a place present in both calls keeps its marker, while work's
        // entry is dropped.
        assertSame(homeMarker, manager.mCommonMarkers.get(0).marker);
    }

    @Test
    public void destroyBeforeThePostedShowRunsDropsIt() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        CommonMarkerManager manager = new CommonMarkerManager(app, () -> map);

        manager.showCommonMarkers(Collections.singletonList(place(app, 39.90, 116.40, "家")), item -> { }, null);
        // destroy runs before the looper idles, so the queued show finds the manager already torn
        // down.
        manager.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the list is null, not merely empty.
        assertNull(manager.mCommonMarkers);
    }
}
