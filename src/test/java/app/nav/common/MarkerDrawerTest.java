/*
 * Checks, under Robolectric, that a MarkerDrawer built on a real map view replaces its pass-point
 * markers on each showPassPointMarkers call rather than adding to them. It also checks that the
 * static resolveType maps traffic codes to marker kinds, and the point helper builds the marker
 * data fed to each call.
 */
package app.nav.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import navmodel.MarkerData;

@RunWith(RobolectricTestRunner.class)
public class MarkerDrawerTest {

    /**
     * Builds one marker at the given coordinates and type, with zIndex fixed at 20 so that only
     * position and type differ between points.
     */
    private static MarkerData point(double lat, double lng, int type) {
        MarkerData data = new MarkerData();
        data.position = new LatLng(lat, lng);
        data.type = type;
        data.zIndex = 20;
        return data;
    }

    @Test
    public void passPointsReplaceTheLastOnesAndTrafficCodesResolveToTheirKinds() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        MarkerDrawer drawer = new MarkerDrawer(app, map);

        drawer.showPassPointMarkers(Arrays.asList(point(39.90, 116.40, 1), point(39.91, 116.41, 2)));
        assertEquals(2, drawer.routeMarkers.size());
        // A second call with one point must leave exactly that point: two markers before, one
        // after, at the new position, so the earlier markers are not kept alongside.
        drawer.showPassPointMarkers(Arrays.asList(point(39.95, 116.45, 2)));
        assertEquals(1, drawer.routeMarkers.size());
        assertEquals(new LatLng(39.95, 116.45), drawer.routeMarkers.get(0).getPosition());

        // resolveType is static, so these checks need no drawer; the last one expects code 999 to
        // come out as TYPE_JAM.
        assertEquals(MarkerDrawer.TYPE_ACCIDENT, MarkerDrawer.resolveType(101));
        assertEquals(MarkerDrawer.TYPE_CONTROL, MarkerDrawer.resolveType(305));
        assertEquals(MarkerDrawer.TYPE_SNOW, MarkerDrawer.resolveType(MarkerDrawer.CODE_GENERIC));
        assertEquals(MarkerDrawer.TYPE_JAM, MarkerDrawer.resolveType(999));
    }
}
