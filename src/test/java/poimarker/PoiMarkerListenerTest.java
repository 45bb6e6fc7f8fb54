/*
 * Checks that a PoiMarkerListener, used through its LayoutMarker.MarkerListener interface, still
 * holds the MapHost and the HpCommonPoiMarker it was built with after onMarkerChanged receives a
 * new LayoutMarker.
 */
package poimarker;

import static org.junit.Assert.assertSame;

import app.layout.LayoutMarker;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;

import maphost.MapHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiMarkerListenerTest {

    @Test
    public void keepsHostAndMarkerAcrossChanges() {
        MapHost host = new MapHost() { };
        HpCommonPoiMarker poiMarker = HpCommonPoiMarker.create(new Object(), new LatLng(30.5, 114.3),
                HpCommonPoiMarker.MarkerType.TYPE_DEFAULT);
        PoiMarkerListener listener = new PoiMarkerListener(host, poiMarker);
        // Calling through the interface type checks that PoiMarkerListener implements it and
        // reaches its own onMarkerChanged.
        LayoutMarker.MarkerListener asListener = listener;
        asListener.onMarkerChanged(new LayoutMarker());
        assertSame(host, listener.container);
        assertSame(poiMarker, listener.poiMarker);
    }
}
