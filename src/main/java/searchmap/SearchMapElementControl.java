/*
 * Keeps at most one marker per tag: every update first removes the tag's old marker from the map,
 * then adds a new one only when show is true.
 */
package searchmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;

import java.util.HashMap;

import pagecallback.SearchPageCallback;

/** The search map's POI markers, one per POI and source (its tag), drawn at the POI's z-index. */
public class SearchMapElementControl implements SearchPageCallback {
    private static final int BEST_VIEW_DURATION_MS = 300;

    private final Map map;
    private final HashMap<String, Marker> markers = new HashMap<>();

    public SearchMapElementControl(Map map) {
        this.map = map;
    }

    @Override
    public int getBestViewDuration() {
        return BEST_VIEW_DURATION_MS;
    }

    @Override
    public void updatePoiPair(boolean show, SearchPoiDataPair pair) {
        // Without base_info there is no position, so the call does nothing and leaves any existing
        // marker for the tag in place.
        if (pair == null || pair.rpcPoi == null || pair.rpcPoi.base_info == null) {
            return;
        }
        Marker old = markers.remove(pair.tag);
        if (old != null) {
            map.remove(old);
        }
        if (show) {
            LatLng position = new LatLng(pair.rpcPoi.base_info.lat, pair.rpcPoi.base_info.lng);
            // The marker is replaced rather than moved, so a changed position or z-index takes
            // effect on the new one.
            markers.put(pair.tag, map.addMarker(new MarkerOptions().position(position).zIndex(pair.z_index)));
        }
    }
}
