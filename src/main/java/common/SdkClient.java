/*
 * Holds the state shared by the identity SDK's events: a volatile start time that every thread
 * sees, and a builder of their common attribute map.
 */
package common;

import java.util.HashMap;
import java.util.Map;

/** What the identity SDK's events share: the common event attributes, and when the mirror step began. */
public final class SdkClient {
    /** When the mirror step began, or -1 before it. */
    public static volatile long mirrorStartMillis = -1;

    private SdkClient() {
    }

    /** The given attributes (none when null) with the time the event is made. */
    public static Map<String, Object> getCommonParams(Map<String, Object> extra) {
        // Each call makes a new map, so the caller's map is never changed, and a "time" key in
        // extra is replaced by the current time.
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("time", System.currentTimeMillis());
        return params;
    }
}
