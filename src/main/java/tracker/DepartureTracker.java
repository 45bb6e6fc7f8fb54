/*
 * Builds attribute maps and sends them to Omega as two events: departure_poi_click and
 * departure_change.
 */
package tracker;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the departure pin: a tapped recommended POI and a departure that changed.
 */
public class DepartureTracker {

    public static void trackPoiClick(RpcPoi poi, Context context, String phone) {
        Map<String, Object> attrs = new HashMap<>();
        // The phone is sent even when poi or its base info is missing; in that case only the
        // location keys are skipped.
        attrs.put("phone", phone);
        if (poi != null && poi.base_info != null) {
            attrs.put("poi_id", poi.base_info.poi_id);
            attrs.put("lat", poi.base_info.lat);
            attrs.put("lng", poi.base_info.lng);
        }
        Omega.trackEvent("departure_poi_click", attrs);
    }

    public static void trackDeparture(boolean changed, boolean byUser, String operation, String fenceId,
                                      String searchId, RpcPoiBaseInfo baseInfo) {
        Map<String, Object> attrs = new HashMap<>();
        // Values go in as given, nulls included. Only poi_id is left out, and only when baseInfo
        // is null.
        attrs.put("changed", changed);
        attrs.put("by_user", byUser);
        attrs.put("operation", operation);
        attrs.put("fence_id", fenceId);
        attrs.put("search_id", searchId);
        if (baseInfo != null) {
            attrs.put("poi_id", baseInfo.poi_id);
        }
        Omega.trackEvent("departure_change", attrs);
    }
}
