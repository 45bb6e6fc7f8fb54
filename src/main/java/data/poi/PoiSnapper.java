/*
 * Replaces a coordinate with a POI's stored position when GeoUtils.isSameLocation treats the two
 * as one spot; otherwise the input is returned unchanged.
 */
package data.poi;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

import app.map.GeoUtils;

public class PoiSnapper {

    public RpcPoi poi;
    public int index;
    public PoiSnapper(int index, RpcPoi poi) {
        this.poi = poi;
        this.index = index;
    }

    public LatLng snapTo(LatLng latLng, int typeSize) {
        if (null != poi) {
            // An index equal to typeSize turns snapping off even for a matching point, and a null
            // poi always returns the input.
            return typeSize != index &&
                    GeoUtils.isSameLocation(new LatLng(poi.base_info.lat, poi.base_info.lng), latLng) ?
                    new LatLng(poi.base_info.lat, poi.base_info.lng) : latLng;
        }

        return latLng;
    }
}
