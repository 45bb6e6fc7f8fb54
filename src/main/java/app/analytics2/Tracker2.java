/*
 * Reports two parking-line events through the shared event tracker. Each event carries the page
 * type, the search id and the order id, and the result event also carries the line type.
 */
package app.analytics2;

import java.util.HashMap;
import java.util.Map;

import app.analytics.EventTracker;
import param.ParkParams;

/**
 * Parking-line events of the map pages.
 */
public class Tracker2 {

    public static void trackParkLineResult(String pageType, String searchId, ParkParams params, int lineType) {
        Map<String, Object> map = base(pageType, searchId, params);
        map.put("line_type", lineType);
        EventTracker.INSTANCE.trackEvent("map_park_line_result", map);
    }

    public static void trackMapSixFiveVioLink(String pageType, String searchId, ParkParams params) {
        EventTracker.INSTANCE.trackEvent("map_six_five_vio_link", base(pageType, searchId, params));
    }

    private static Map<String, Object> base(String pageType, String searchId, ParkParams params) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_type", pageType);
        map.put("search_id", searchId);
        // A null params still sends the order_id key with a null value, so every event has the
        // same three keys.
        map.put("order_id", params == null ? null : params.orderId);
        return map;
    }
}
