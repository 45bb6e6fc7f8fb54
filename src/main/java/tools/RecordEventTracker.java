/*
 * Reports a driver record event named "driver_record_event" through the analytics SDK, sending
 * pattern as "param" and messageId as "extra"; any exception is printed and swallowed.
 */
package tools;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class RecordEventTracker {

    public static void trackEvent(String driverId, int type, int pattern, String messageId) {
        try {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("type", type);
            eventMap.put("param", pattern);
            eventMap.put("extra", messageId);

            eventMap.put("driver_id", driverId);

            Omega.trackEvent("driver_record_event", eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
