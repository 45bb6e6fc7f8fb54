/*
 * Each call builds a new map with the two ids under task_uuid and fence_id and tracks it as the
 * fence-show event; HashMap accepts null ids as values.
 */
package maputil;

import com.didi.sdk.business.api.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports which recommended fences were shown on the map.
 */
public class FenceReporter {
    public static final String EVENT_FENCE_SHOW = "xmap_fence_sw";

    public static void report(String taskUuids, String fenceIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_uuid", taskUuids);
        params.put("fence_id", fenceIds);
        AnalyticsHub.instance().track(EVENT_FENCE_SHOW, params);
    }
}
