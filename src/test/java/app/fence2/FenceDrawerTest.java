/*
 * Exercises FenceDrawer against a real map object and a dynamic-proxy departure model that answers
 * only getMap and getContext and returns null for everything else. The current fence is read from
 * the DetectCallback singleton, which the static hasFence, isAbsorbed and calculateFitZoom
 * consult. Tests therefore set the fence there, and the @After hook clears it. The xxhdpi
 * qualifier fixes the density at 3, which turns dp line widths into the pixel values asserted.
 */
package app.fence2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DetectCallback;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FenceDrawerTest {

    /**
     * Builds a square fence of side 2 × half degrees around 39.9, 116.4, with drawFence 1 and
     * infenceAbsorb 2. For half = 0.001 the corners run from 39.899 to 39.901 and from 116.399 to
     * 116.401.
     */
    private static FenceInfo square(String id, double half) {
        FenceInfo info = new FenceInfo();
        info.fenceId = id;
        info.drawFence = 1;
        info.infenceAbsorb = 2;
        info.polygon = new ArrayList<>();
        double[][] corners = {{-half, -half}, {-half, half}, {half, half}, {half, -half}};
        for (double[] c : corners) {
            FenceLatLng p = new FenceLatLng();
            p.lat = 39.9 + c[0];
            p.lng = 116.4 + c[1];
            info.polygon.add(p);
        }
        return info;
    }

    /**
     * DetectCallback is process-wide, so without this reset one test's fence would carry over into
     * the next.
     */
    @After
    public void clear() {
        DetectCallback.getInstance().setFenceInfo(null);
    }

    @Test
    public void drawsTheDetectedDepartureFenceAndForgetsItWhenHidden() {
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        IDepartureParamModel params = (IDepartureParamModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDepartureParamModel.class},
                (proxy, method, args) -> "getMap".equals(method.getName()) ? map
                        : "getContext".equals(method.getName()) ? app : null);
        FenceDrawer drawer = new FenceDrawer(params);
        LatLng center = new LatLng(39.9, 116.4);
        // With no fence in DetectCallback yet, calculateFitZoom answers -1.
        assertEquals(-1f, FenceDrawer.calculateFitZoom(16f, map, center, null), 0f);

        FenceInfo fence = square("f1", 0.001);
        // hasFence and isAbsorbed read this singleton, not the drawer.
        DetectCallback.getInstance().setFenceInfo(fence);
        assertTrue(FenceDrawer.hasFence());
        assertTrue(FenceDrawer.isAbsorbed());
        // updateFence records the fence id in lastFenceId, and updateFence(null, null) resets it
        // to an empty string.
        drawer.updateFence(fence, null);
        assertEquals("f1", drawer.lastFenceId);
        // The centre lies inside the ±0.001 square, while 39.91 is 0.009 degrees north of its
        // edge.
        assertTrue(drawer.containsPoint(fence, center));
        assertFalse(drawer.containsPoint(fence, new LatLng(39.91, 116.4)));
        drawer.updateFence(null, null);
        assertEquals("", drawer.lastFenceId);

        // A tiny fence, ±0.00001 degrees or about 2 m across, fits at 18, above the 16 passed in.
        // A wide one, ±0.5 degrees, keeps the 16.
        DetectCallback.getInstance().setFenceInfo(square("tiny", 0.00001));
        assertEquals(18f, FenceDrawer.calculateFitZoom(16f, map, center, null), 0f);
        DetectCallback.getInstance().setFenceInfo(square("wide", 0.5));
        assertEquals(16f, FenceDrawer.calculateFitZoom(16f, map, center, null), 0f);

        // The first call creates distanceLine and the second updates it. At density 3, 2 dp is 6
        // px, and 0.5 dp is 1.5 px, which comes back as the whole 2 px asserted.
        drawer.updateDistanceLine(center, new LatLng(39.9009, 116.4)); // created at 2dp
        assertEquals(6f, drawer.distanceLine.getWidth(), 0f);
        drawer.updateDistanceLine(center, new LatLng(39.902, 116.4)); // ~220 m: 0.5dp
        assertEquals(2f, drawer.distanceLine.getWidth(), 0f);

        // Hiding the drawer also clears the fence from DetectCallback, so hasFence turns false.
        drawer.setVisible(false);
        assertFalse(FenceDrawer.hasFence());
        assertFalse(drawer.isVisible());
    }

    @Test
    public void aFenceHiddenAndShownAgainIsDrawnForTheSameId() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> onMap = new ArrayList<>();
        // Overriding addPolygon and removeByTag makes the list mirror which polygon tags are on
        // the map.
        Map map = new Map(app, MapVendor.DIDI) {
            @Override
            public void addPolygon(String tag, com.didi.common.map.model.PolygonOptions options) {
                onMap.add(tag);
            }

            @Override
            public void removeByTag(String tag) {
                onMap.removeIf(tag::equals);
            }
        };
        IDepartureParamModel params = (IDepartureParamModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDepartureParamModel.class},
                (proxy, method, args) -> "getMap".equals(method.getName()) ? map
                        : "getContext".equals(method.getName()) ? app : null);
        FenceDrawer drawer = new FenceDrawer(params);
        drawer.updateFence(square("f1", 0.001), null);
        assertTrue(onMap.contains(FenceDrawer.FENCE_POLYGON_ID));

        drawer.setVisible(false);
        assertFalse(onMap.contains(FenceDrawer.FENCE_POLYGON_ID));
        // Showing the drawer again and updating with the same id f1 puts the polygon back, so a
        // hidden fence is not treated as already drawn.
        drawer.setVisible(true);
        drawer.updateFence(square("f1", 0.001), null);
        assertTrue(onMap.contains(FenceDrawer.FENCE_POLYGON_ID));
    }
}
