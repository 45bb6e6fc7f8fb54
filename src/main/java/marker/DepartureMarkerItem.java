/*
 * Pairs a POI with a marker that may be null, both fixed at construction. showMarker makes the
 * marker visible only when one is present and otherwise does nothing, and hasMarker lets callers
 * test for it first.
 */
package marker;

import com.didi.common.map.model.Marker;
import com.sdk.poibase.model.RpcPoi;

/**
 * 地图上的一个上车点标记：它所代表的 POI 和画出它的 marker（可先隐藏，稍后显示）。
 */
public class DepartureMarkerItem {
    private final RpcPoi poi;
    private final Marker marker;

    public DepartureMarkerItem(RpcPoi poi, Marker marker) {
        this.poi = poi;
        this.marker = marker;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public void showMarker() {
        if (marker != null) {
            marker.setVisible(true);
        }
    }
}
