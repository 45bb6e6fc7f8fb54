/*
 * Sends two analytics events through the shared hub, one when recommended markers appear and one
 * when a marker is tapped. Each call builds a fresh one-entry map, so calls never share
 * parameters.
 */
package un;

import com.didi.sdk.business.api.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the recommended points shown on the map.
 */
public class RecommendTracker {
    public static final String EVENT_MARKERS_SHOWN = "xmap_recommend_marker_sw";
    public static final String EVENT_MARKER_CLICK = "xmap_recommend_marker_ck";

    public static void trackMarkersShown(String names) {
        Map<String, Object> params = new HashMap<>();
        // The names arrive as one string and are passed unchanged; a null is stored as a null
        // value.
        params.put("names", names);
        AnalyticsHub.instance().track(EVENT_MARKERS_SHOWN, params);
    }

    public static void trackMarkerClick(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        AnalyticsHub.instance().track(EVENT_MARKER_CLICK, params);
    }
}
