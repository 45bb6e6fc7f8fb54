/*
 * Packs a module name, an integer status and optional JSON params into one module_status analytics
 * event and hands it to the shared hub.
 */
package a2;

import com.didi.sdk.business.api.AnalyticsHub;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the status of a module (its name, status code and params) as one analytics event.
 */
public class StatusReporter {
    private static final StatusReporter INSTANCE = new StatusReporter();

    public static StatusReporter getInstance() {
        return INSTANCE;
    }

    public void report(String module, int status, JSONObject params) {
        Map<String, Object> event = new HashMap<>();
        event.put("module", module);
        event.put("status", status);
        // Null params become an empty string, so the event always has a params key; otherwise the
        // JSON goes out in its string form.
        event.put("params", params == null ? "" : params.toString());
        AnalyticsHub.getInstance().trackEvent("module_status", event);
    }
}
