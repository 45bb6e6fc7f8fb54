/*
 * Checks what a click on a departure marker does. DepartureMarkerClickHandler.onChanged receives a
 * DepartureItem wrapping an RpcPoi, and the test reads the effects from shared singletons.
 * DepartureController must record the click. DetectCallback must count one more detection and hold
 * the same RpcPoi as the departure address. The analytics SDK must have tracked the click and
 * change events, and the map camera must be centred on the POI. The model helper supplies the
 * parameters, with the map and the application context as its only live objects.
 */
package app.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureControllerType;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.didi.sdk.map.mappoiselect.DetectCallback;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import marker.DepartureItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DepartureMarkerClickHandlerTest {

    @Test
    public void clickedMarkerBecomesTheDepartureIsTrackedAndCentred() {
        final Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.poi_id = "p1";
        poi.base_info.lat = 39.95;
        poi.base_info.lng = 116.30;
        // DetectCallback is a singleton shared across tests, so its count is read first and the
        // check below is relative to it.
        int times = DetectCallback.getInstance().getTimes();

        new DepartureMarkerClickHandler(model(map), new HpDepartureMarker(), DepartureControllerType.DEPARTURE_V6)
                .onChanged(new DepartureItem(poi));
        // Idling the main looper for one second of virtual time runs the work the handler posts or
        // delays before the assertions read its effects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(DepartureController.isMarkerClicked());
        assertEquals(times + 1, DetectCallback.getInstance().getTimes());
        // assertSame requires the departure address to wrap the same RpcPoi instance, not a copy.
        assertSame(poi, DetectCallback.getInstance().getDepartureAddress().getRpcPoi());
        List<String> ids = new ArrayList<>();
        for (Event e : Omega.getTrackedEvents()) {
            ids.add(e.getEventId());
        }
        assertTrue(ids.contains("departure_poi_click"));
        assertTrue(ids.contains("departure_change"));
        // The camera target must equal the POI's latitude 39.95 and longitude 116.30 exactly.
        assertEquals(new LatLng(39.95, 116.30), map.getCameraPosition().target);
    }

    /**
     * Only getMap and getContext return live objects; isEnabled returns true and the remaining
     * getters return fixed null, zero or constant values.
     */
    private static IDepartureParamModel model(final Map map) {
        return new IDepartureParamModel() {
            public DepartureType getDepartureType() { return null; }
            public boolean isEnabled() { return true; }
            public boolean isGlobalRequest() { return false; }
            public int getProductId() { return 0; }
            public String getAccKey() { return ""; }
            public long getTimestamp() { return 0; }
            public RpcPoi getEndPoi() { return null; }
            public String getAccessKeyId() { return ""; }
            public String getToken() { return ""; }
            public String getPhone() { return "13800000000"; }
            public String getPassengerId() { return ""; }
            public String getMapType() { return ""; }
            public RpcPoi getCurrentPoi() { return null; }
            public Map getMap() { return map; }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
        };
    }
}
