/*
 * Tests FenceOverlay at xxhdpi, where 1dp is 3 pixels, so the arrow widths in pixels map to exact
 * dp values. One test draws a square fence, checks points inside and outside it, clears it, and
 * then draws ever longer arrows to see how width depends on distance. The other test checks
 * computeZoom's three outcomes: -1 when the fence has no id, a cap of 18 for a tiny fence, and the
 * given level for a fence too wide to fit.
 */
package map.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import ir.FenceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FenceOverlayTest {

    /**
     * Builds a square centred on lat/lng whose corners lie half degrees away on both axes, with
     * drawFence set to 1.
     */
    private static FenceInfo square(String id, double lat, double lng, double half) {
        FenceInfo info = new FenceInfo();
        info.fenceId = id;
        info.drawFence = 1;
        info.polygon = new ArrayList<>();
        // The corners go round the square in order, so the polygon is a plain square and its edges
        // never cross.
        double[][] corners = {{-half, -half}, {-half, half}, {half, half}, {half, -half}};
        for (double[] c : corners) {
            FenceLatLng p = new FenceLatLng();
            p.lat = lat + c[0];
            p.lng = lng + c[1];
            info.polygon.add(p);
        }
        return info;
    }

    @Test
    public void drawsTheFenceOnceTellsInsideAndThinsTheArrowWithDistance() {
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        FenceOverlay overlay = new FenceOverlay(new FenceConfig(app, map, "destination_confirm_mode"));
        assertEquals("#26ED837B", overlay.fillColor);

        FenceInfo fence = square("f1", 39.9, 116.4, 0.001);
        overlay.drawFenceIfChanged(fence);
        assertEquals("f1", overlay.lastFenceId);
        // With half 0.001 the square spans latitudes 39.899 to 39.901, so the centre is inside and
        // 39.91 is outside.
        assertTrue(overlay.isPointInFence(fence, new LatLng(39.9, 116.4)));
        assertFalse(overlay.isPointInFence(fence, new LatLng(39.91, 116.4)));

        overlay.drawFenceIfChanged(null);
        // Passing null resets the last fence id to an empty string instead of leaving f1.
        assertEquals("", overlay.lastFenceId);

        LatLng from = new LatLng(39.9, 116.4);
        // 0.0003 degrees of latitude is about 33 m, the shortest arrow here.
        overlay.drawArrow(from, new LatLng(39.9003, 116.4));
        assertNotNull(overlay.arrowLine);
        assertEquals(3f, overlay.arrowLine.getWidth(), 0f); // 1dp
        overlay.drawArrow(from, new LatLng(39.9005, 116.4)); // ~55 m
        assertEquals(6f, overlay.arrowLine.getWidth(), 0f); // 2dp
        // The width rises from 3 px to 6 px between about 33 m and 55 m, then falls as the arrow
        // grows longer.
        overlay.drawArrow(from, new LatLng(39.9009, 116.4)); // ~100 m
        assertEquals(4f, overlay.arrowLine.getWidth(), 0f); // 1.25dp
        overlay.drawArrow(from, new LatLng(39.902, 116.4)); // ~220 m
        assertEquals(2f, overlay.arrowLine.getWidth(), 0f); // 0.5dp
        overlay.clearArrow();
        // clearArrow drops the line reference itself, leaving the field null.
        assertEquals(null, overlay.arrowLine);
    }

    @Test
    public void zoomIsMinusOneWithoutFenceKeepsTheLevelForWideFencesAndCapsAt18() {
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        LatLng target = new LatLng(39.9, 116.4);
        FenceInfo noId = square(null, 39.9, 116.4, 0.01);
        // A fence without an id returns -1 whatever level is passed in, here 16.
        assertEquals(-1f, FenceOverlay.computeZoom(16f, map, target, null, noId), 0f);

        float tiny = FenceOverlay.computeZoom(16f, map, target, null, square("a", 39.9, 116.4, 0.00001));
        // 0.00001 degrees is about one metre, far smaller than the screen, so the fitted zoom
        // stops at the cap of 18.
        assertEquals(18f, tiny, 0f);
        // a fence wider than the screen at 16 keeps the given level
        assertEquals(16f, FenceOverlay.computeZoom(16f, map, target, null, square("b", 39.9, 116.4, 0.5)), 0f);
    }
}
