/*
 * Builds a location marker on a map. It checks that one location with an accuracy value puts the
 * arrow, the avatar and the accuracy circle on the map, and that hiding the markers hides the
 * arrow and drops the circle entirely instead of hiding it.
 */
package hr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's location on the map: arrow and avatar markers with an accuracy circle that hiding removes. */
@RunWith(RobolectricTestRunner.class)
public class LocationMarkerTest {

    @Test
    public void aLocationPutsBothMarkersAndTheCircleOnTheMapAndHidingRemovesTheCircle() {
        Context context = RuntimeEnvironment.getApplication();
        LocationMarker marker = new LocationMarker(context, new Map(context, MapVendor.DIDI));

        // 30f is the accuracy passed with the location; with it set, the accuracy circle is
        // created.
        marker.setLocation(new LatLng(39.9, 116.4), 30f);
        assertNotNull(marker.arrowMarker);
        assertNotNull(marker.avatorMarker);
        assertNotNull(marker.accuracyCircle);
        assertTrue(marker.isMarkersVisible());

        marker.setMarkersVisible(false);
        assertFalse(marker.arrowMarker.isVisible());
        assertNull(marker.accuracyCircle);
    }
}
