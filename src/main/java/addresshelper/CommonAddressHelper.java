/*
 * Wraps a locally chosen POI in a CommonAddressResult tagged with the caller's operation, for when
 * the service gives no answer.
 */
package addresshelper;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/** Addresses the pages make themselves when the POI service gives none. */
public final class CommonAddressHelper {
    private CommonAddressHelper() {
    }

    /**
     * The pin's address without the POI service: the POI picked from the lists when the pin stands on it, else a
     * place at the pin named "the place on the map". Its source is "none".
     */
    public static CommonAddressResult fetchAddress(Context context, boolean isDrag, LatLng latLng, String operation, RpcPoi sugRecPoi) {
        RpcPoi poi;
        // Reuse needs a non-drag move and exact double equality on both coordinates, so any tiny
        // offset, e.g. a longitude differing in its last digit, falls back to the placeholder.
        if (!isDrag && sugRecPoi != null && sugRecPoi.base_info != null && latLng != null
                && sugRecPoi.base_info.lat == latLng.latitude && sugRecPoi.base_info.lng == latLng.longitude) {
            poi = sugRecPoi;
        } else {
            RpcPoiBaseInfo info = new RpcPoiBaseInfo();
            // The placeholder has an empty id and address and takes its name from a string
            // resource; with no LatLng its coordinates keep their defaults.
            info.poi_id = "";
            info.displayname = context.getString(R.string.poi_one_address_map_point);
            info.address = "";
            if (latLng != null) {
                info.lat = latLng.latitude;
                info.lng = latLng.longitude;
            }
            info.coordinate_type = "gcj02";
            poi = new RpcPoi(info);
        }
        // The result's display text is always the chosen POI's displayname.
        CommonAddressResult result = new CommonAddressResult(poi, isDrag, poi.base_info.displayname);
        result.setOperation(operation);
        result.setSource("none");
        return result;
    }
}
