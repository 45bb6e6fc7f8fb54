package marker;

import com.sdk.poibase.model.RpcPoi;

/**
 * 地图上的一个上车点标记：它所代表的 POI。
 */
public class DepartureMarkerItem {
    private final RpcPoi poi;

    public DepartureMarkerItem(RpcPoi poi) {
        this.poi = poi;
    }

    public RpcPoi getPoi() {
        return poi;
    }
}
