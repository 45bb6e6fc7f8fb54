/*
 * Tests GrayMarkerController against a real Map and a proxy param model. On refresh the controller
 * reads POIs from the PoiDataManager singleton. Only a POI tagged parking creates the parking
 * marker and its gray label, and both start hidden. fadeInParkingMarker shows the pin at once,
 * while the gray label appears only after main looper time passes. clear removes the markers and
 * must also stop a fade that is still pending.
 */
package app.map.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.sdk.map.mappoiselect.PoiDataManager;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrayMarkerControllerTest {

    /**
     * Builds a POI at fixed coordinates with a single tag; the tag name is the only thing the
     * tests vary.
     */
    private static RpcPoi poi(String tagName) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.lat = 39.9;
        poi.base_info.lng = 116.4;
        poi.base_info.poi_tag = new ArrayList<>();
        RpcPoiBaseInfoTag tag = new RpcPoiBaseInfoTag();
        tag.name = tagName;
        poi.base_info.poi_tag.add(tag);
        return poi;
    }

    @After
    public void clear() {
        // Resets the singleton's POI list so that the next test's refresh does not see these POIs.
        PoiDataManager.getInstance().setPoiList(null);
    }

    @Test
    public void showsTheParkingPinThenItsGrayLabelForAParkingPoi() {
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        // The proxy answers getMap and getContext and returns null for any other method the
        // controller calls on the model.
        IDepartureParamModel params = (IDepartureParamModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDepartureParamModel.class},
                (proxy, method, args) -> "getMap".equals(method.getName()) ? map
                        : "getContext".equals(method.getName()) ? app : null);
        GrayMarkerController controller = new GrayMarkerController(params);
        List<Boolean> fadeIns = new ArrayList<>();
        controller.setListener(new GrayMarkerController.Listener() {
            @Override
            public void onPoiSelected(RpcPoi poi) {
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onFadeIn(boolean isParking) {
                fadeIns.add(isParking);
            }
        });

        PoiDataManager.getInstance().setPoiList(Collections.singletonList(poi("shop")));
        controller.refresh();
        // A POI tagged shop gives no parking marker.
        assertNull(controller.parkingMarker);

        PoiDataManager.getInstance().setPoiList(Collections.singletonList(poi("parking")));
        controller.refresh();
        assertNotNull(controller.parkingMarker);
        assertNotNull(controller.grayMarker);
        // Both markers exist after refresh, but they stay hidden until the fade-in.
        assertFalse(controller.parkingMarker.isVisible());
        assertFalse(controller.grayMarker.isVisible());

        controller.fadeInParkingMarker();
        assertTrue(controller.parkingMarker.isVisible());
        // The listener gets onFadeIn(true) exactly once, for the parking case.
        assertEquals(Collections.singletonList(true), fadeIns);
        assertFalse(controller.grayMarker.isVisible());
        // Advancing the main looper by 400 ms lets the delayed step run, and that step shows the
        // gray label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(controller.grayMarker.isVisible());

        controller.clear();
        // clear drops the gray marker reference.
        assertNull(controller.grayMarker);
    }

    @Test
    public void aClearWhileTheParkingPinFadesInEndsTheFadeQuietly() {
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        GrayMarkerController controller = new GrayMarkerController((IDepartureParamModel) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IDepartureParamModel.class},
                (proxy, method, args) -> "getMap".equals(method.getName()) ? map
                        : "getContext".equals(method.getName()) ? app : null));
        PoiDataManager.getInstance().setPoiList(Collections.singletonList(poi("parking")));
        controller.refresh();
        controller.fadeInParkingMarker();
        // clear comes right after the fade starts, before any looper time has passed.
        controller.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Letting the delayed step run after clear must neither bring back a gray marker nor
        // throw.
        assertNull(controller.grayMarker);
    }
}
