/*
 * Sends two camera events to the event tracker; each carries the camera name and one value string
 * under fixed keys.
 */
package app.stats;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Tracks how the detection camera opened and when its recording began and ended. */
public class StatsReporter {
    public static final String EVENT_OPEN = "tech_sstg_camera_open";
    public static final String EVENT_RECORD = "tech_sstg_camera_record";

    /** result is "success" or "fail". */
    public void onOpen(String camera, String result) {
        track(EVENT_OPEN, camera, result);
    }

    /** stage is "0" when the recording starts and "1" when it stops. */
    public void onFinish(String camera, String stage) {
        track(EVENT_RECORD, camera, stage);
    }

    /**
     * Builds a fresh map on each call with the keys camera and value, and passes both values on as
     * given.
     */
    private static void track(String event, String camera, String value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("camera", camera);
        attrs.put("value", value);
        Omega.trackEvent(event, attrs);
    }
}
