/*
 * Ties a POI to the marker drawn for it on a given map, so the marker can later be removed while
 * the POI stays readable.
 */
package app.layout;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.sdk.poibase.model.RpcPoi;

/**
 * 地图上的一个 POI 标记：它所代表的 POI 和画出它的 marker。
 */
public class MarkerItem {
    private final Map map;
    private final RpcPoi poi;
    private Marker marker;

    public MarkerItem(Map map, RpcPoi poi, Marker marker) {
        this.map = map;
        this.poi = poi;
        this.marker = marker;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public void removeMarker() {
        // The null check makes removal idempotent: a second call finds no marker and does nothing,
        // and hasMarker then returns false.
        if (marker != null) {
            map.remove(marker);
            marker = null;
        }
    }
}
