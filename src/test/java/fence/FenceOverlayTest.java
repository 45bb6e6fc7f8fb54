/*
 * Drives the fence overlay through showing, hit-testing, selecting, refreshing and clearing
 * recommended fences. The overlay reaches its map through a supplier, so the second test passes
 * one that yields null, as when no map is ready yet. fenceItems and selectedFence are read
 * directly to see which items survive a refresh.
 */
package fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FenceOverlayTest {

    /**
     * Builds a fence whose outline is a square 0.02 degrees wide around the centre; for ("b",
     * 39.95, 116.45) it spans 39.94 to 39.96 and 116.44 to 116.46.
     */
    private static HeatInfoResult.RecommendFence fence(String id, String text, double lat, double lng) {
        HeatInfoResult.RecommendFence fence = new HeatInfoResult.RecommendFence();
        fence.fenceID = id;
        fence.taskUuid = "task-" + id;
        fence.description = text;
        fence.centerPoint = new HeatInfoResult.GeoPoint();
        fence.centerPoint.latitude = lat;
        fence.centerPoint.longitude = lng;
        fence.fenceVertexList = Arrays.asList(new LatLng(lat - 0.01, lng - 0.01), new LatLng(lat - 0.01, lng + 0.01),
                new LatLng(lat + 0.01, lng + 0.01), new LatLng(lat + 0.01, lng - 0.01));
        return fence;
    }

    @Test
    public void recommendedFencesAreDrawnFoundByPointAndRebuiltOnlyWhenTheirTextChanges() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        FenceOverlay overlay = new FenceOverlay(app, () -> map);

        overlay.showFenceMarkers(Arrays.asList(fence("a", "机场", 39.90, 116.40), fence("b", "火车站", 39.95, 116.45)),
                fence -> { });
        assertEquals(2, overlay.fenceItems.size());
        FenceOverlay.FenceItem airport = overlay.fenceItems.get(0);
        FenceOverlay.FenceItem station = overlay.fenceItems.get(1);
        assertNotNull(airport.getMarker());
        assertNotNull(airport.getPolygon());
        // The point 39.951, 116.449 lies inside fence b's square and outside a's (39.89 to 39.91),
        // so the station item is found.
        assertSame(station, overlay.findFenceAt(new LatLng(39.951, 116.449)));
        // This point lies outside both squares, so no fence is hit.
        assertNull(overlay.findFenceAt(new LatLng(39.80, 116.30)));

        // the selection follows the fence id through a refresh; only the fence whose text changed is rebuilt
        overlay.selectFence(station);
        overlay.showFenceMarkers(Arrays.asList(fence("a", "机场", 39.90, 116.40), fence("b", "火车站北", 39.95, 116.45)),
                fence -> { });
        assertEquals(2, overlay.fenceItems.size());
        // Fence a came back with the same text, so its item object is kept rather than rebuilt.
        assertSame(airport, overlay.fenceItems.get(0));
        assertNotSame(station, overlay.fenceItems.get(1));
        assertEquals("火车站北", overlay.fenceItems.get(1).getDescription());
        assertSame(overlay.fenceItems.get(1), overlay.selectedFence);

        overlay.removeAllFences();
        assertEquals(0, overlay.fenceItems.size());
        // The point is inside fence a's old square; after removal nothing is found there.
        assertNull(overlay.findFenceAt(new LatLng(39.901, 116.401)));
    }

    @Test
    public void aFenceShownBeforeTheMapIsReadyCanBeSelectedAndDeselected() {
        // The supplier yields null; showing, selecting and deselecting must still work on an item
        // created without a map.
        FenceOverlay overlay = new FenceOverlay(RuntimeEnvironment.getApplication(), () -> null);
        overlay.showFenceMarkers(Arrays.asList(fence("a", "机场", 39.90, 116.40)), fence -> { });
        overlay.selectFence(overlay.fenceItems.get(0));

        overlay.deselectFence();
        assertNull(overlay.selectedFence);
    }
}
