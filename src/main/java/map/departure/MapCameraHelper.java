/*
 * Moves a map camera to a point, and can defer a check that reveals a departure marker once the
 * camera rests on its POI. moveCamera stops any running animation, then either jumps or animates
 * over 100 ms, optionally zooming to level 18. moveCameraTo is its animated, zoom-keeping form.
 * postMarkerCheck ties the marker to the camera: the marker is shown only if the camera target
 * still lies on the item's POI when the marker view finishes.
 */
package map.departure;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.util.UiThreadHandler;

import marker.DepartureMarkerItem;

public class MapCameraHelper {
    public static final String TAG = "zenmetec";

    /**
     * z selects animation and z2 forces zoom 18. A null map or point does nothing.
     */
    public static void moveCamera(Map map, LatLng latLng, boolean z, boolean z2) {
        if (latLng == null || map == null) {
            return;
        }
        // Stopping first keeps an earlier animation from carrying the camera away from the new
        // target.
        map.stopAnimation();
        if (!z) {
            if (z2) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
                return;
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                return;
            }
        }
        com.didi.sdk.logging.LoggerFactory.getLogger(TAG).info("animateCamera " + latLng);
        LatLng latLng2 = map.getCameraPosition().target;
        com.didi.sdk.logging.LoggerFactory.getLogger(TAG).info("map center before moveCamera:" + latLng2);
        if (z2) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f), 100, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 100, null);
        }
        LatLng latLng3 = map.getCameraPosition().target;
        com.didi.sdk.logging.LoggerFactory.getLogger(TAG).info("map center after moveCamera:" + latLng3);
    }

    public static void moveCameraTo(Map map, LatLng latLng) {
        moveCamera(map, latLng, true, false);
    }

    /**
     * After j ms on the UI thread, this sets a finish listener on the marker. The item's POI and
     * its base_info must be non-null when that listener fires.
     */
    public static void postMarkerCheck(final Map map, final HpDepartureMarker hpDepartureMarker, final DepartureMarkerItem departureMarkerItem, long j) {
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HpDepartureMarker hpDepartureMarker2 = hpDepartureMarker;
                if (hpDepartureMarker2 != null) {
                    hpDepartureMarker2.setOnFinishListener(new DepartureMarkerView.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            LatLng latLng = new LatLng(departureMarkerItem.getPoi().base_info.lat, departureMarkerItem.getPoi().base_info.lng);
                            LatLng latLng2 = map.getCameraPosition().target;
                            // Uses the tolerant isSameLatLng, so a camera stopped within about
                            // 0.00001 degrees of the POI still counts. With no target or no
                            // marker, nothing is shown.
                            if (latLng2 == null || !GeoUtils.isSameLatLng(latLng, latLng2) || !departureMarkerItem.hasMarker()) {
                                return;
                            }
                            departureMarkerItem.showMarker();
                        }
                    });
                }
            }
        }, j);
    }
}
