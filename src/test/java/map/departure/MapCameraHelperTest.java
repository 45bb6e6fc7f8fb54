/*
 * Tests MapCameraHelper's camera moves and its delayed departure-marker check, plus
 * MapCameraUtils' delayed marker removal. postMarkerCheck schedules a task on the main looper.
 * That task shows the marker only if, when it runs, the camera target is on the marker's place.
 * Advancing virtual time by the same delay runs it, and the test moves the camera away and then
 * back to show both outcomes.
 */
package map.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import app.layout.MarkerItem;
import app.map.MapCameraUtils;
import marker.DepartureMarkerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapCameraHelperTest {

    /**
     * Makes a POI at a point so that marker items carry coordinates to compare with the camera
     * target.
     */
    private static RpcPoi poiAt(LatLng p) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.lat = p.latitude;
        poi.base_info.lng = p.longitude;
        return poi;
    }

    @Test
    public void movesTheCameraAndShowsTheDepartureMarkerOnlyWhileTheCameraStaysOnIt() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        LatLng pickup = new LatLng(39.95, 116.30);
        MapCameraHelper.moveCamera(map, pickup, false, true);
        assertEquals(pickup, map.getCameraPosition().target);
        // With these flags, moveCamera centres on the pickup at zoom 18.
        assertEquals(18.0, map.getCameraPosition().zoom, 0);
        MapCameraHelper.moveCameraTo(map, new LatLng(39.96, 116.30));
        // moveCameraTo changes only the target and keeps the zoom at 18.
        assertEquals(18.0, map.getCameraPosition().zoom, 0);

        Marker marker = map.addMarker(new MarkerOptions().position(pickup).visible(false));
        // The check falls due after 200 ms of looper time, and at that point the camera target is
        // still the second point, not the pickup.
        MapCameraHelper.postMarkerCheck(map, new HpDepartureMarker(), new DepartureMarkerItem(poiAt(pickup), marker), 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(marker.isVisible()); // the camera has moved on

        // Moving back to the pickup before posting the check lets the next check find the camera
        // on the marker's place.
        MapCameraHelper.moveCamera(map, pickup, true, false);
        MapCameraHelper.postMarkerCheck(map, new HpDepartureMarker(), new DepartureMarkerItem(poiAt(pickup), marker), 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(marker.isVisible());

        MarkerItem item = new MarkerItem(map, poiAt(pickup), marker);
        MapCameraUtils.removeMarkerAfterSelect(map, HpCommonPoiMarker.create(this, pickup, HpCommonPoiMarker.MarkerType.TYPE_DEFAULT), item, 100);
        // The marker is still attached until the 100 ms delay passes on the main looper.
        assertTrue(item.hasMarker());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(item.hasMarker());
    }
}
