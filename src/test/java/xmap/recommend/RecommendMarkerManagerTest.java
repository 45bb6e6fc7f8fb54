/*
 * Checks that recommended pick-up points become map markers, that a second list keeps markers for
 * points still present, removes those no longer listed and adds new ones, and that destroy clears
 * the marker list. Once destroyed, further points add nothing, and the list stays null.
 */
package xmap.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Robolectric provides the context for creating the map view used by the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendMarkerManagerTest {

    /**
     * Builds a recommended point whose dispatch id comes from its name, so each point is easy to
     * tell apart.
     */
    private static HeatInfoResult.RecommendPoint point(String name, double lat, double lng) {
        HeatInfoResult.RecommendPoint point = new HeatInfoResult.RecommendPoint();
        point.name = name;
        point.dispatchId = "d-" + name;
        point.geoPoint = new HeatInfoResult.GeoPoint();
        point.geoPoint.latitude = lat;
        point.geoPoint.longitude = lng;
        return point;
    }

    @Test
    public void recommendedPointsBecomeMarkersAndAPointStillRecommendedKeepsItsMarker() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        // The map is supplied through a lambda, so the manager reads it when it needs it.
        RecommendMarkerManager manager = new RecommendMarkerManager(app, () -> map);

        manager.addRecommendMarkers(Arrays.asList(point("东门", 39.90, 116.40), point("西门", 39.91, 116.38)),
                (latLng, dispatchId) -> { });
        // One marker per point, in list order.
        assertEquals(2, manager.markers.size());
        Marker east = manager.markers.get(0);
        assertEquals(new LatLng(39.90, 116.40), east.getPosition());

        // East stays, west drops out and south is new.
        manager.addRecommendMarkers(Arrays.asList(point("东门", 39.90, 116.40), point("南门", 39.89, 116.39)),
                (latLng, dispatchId) -> { });
        assertEquals(2, manager.markers.size());
        // The same marker object is kept for a point still recommended, not recreated.
        assertSame(east, manager.markers.get(0));
        // The new point's marker takes the place left by the dropped one, at index 1.
        assertEquals(new LatLng(39.89, 116.39), manager.markers.get(1).getPosition());
        // Lookup by position finds nothing for the removed point.
        assertNull(manager.findMarker(point("西门", 39.91, 116.38).geoPoint));

        manager.destroy();
        // destroy sets the marker list to null.
        assertNull(manager.markers);
    }

    @Test
    public void pointsAfterDestroyAddNoMarkers() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        RecommendMarkerManager manager = new RecommendMarkerManager(app, () -> map);
        manager.destroy();

        // After destroy, adding points must neither fail nor recreate the list.
        manager.addRecommendMarkers(Arrays.asList(point("东门", 39.90, 116.40)), (latLng, dispatchId) -> { });
        assertNull(manager.markers);
    }
}
