/*
 * Sends the app's events to the analytics SDK. Each typed method fixes the event id and puts its
 * own argument under a fixed key, while trackEvent passes the caller's id and details straight
 * through.
 */
package app.locator;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tracker: each kind of event goes to the analytics SDK under its own event id, with its
 * details.
 */
public class DefaultTracker implements Tracker2 {

    @Override
    public void trackOrder(String source, Map<String, Object> details) {
        send("app_order", "source", source, details);
    }

    @Override
    public void trackPayment(String payment, Map<String, Object> details) {
        send("app_payment", "payment", payment, details);
    }

    @Override
    public void trackCancel(String reason, Map<String, Object> details) {
        send("app_cancel", "reason", reason, details);
    }

    @Override
    public void trackStatus(int statusCode) {
        // The int status is boxed and sent with no other details.
        send("app_status", "status", statusCode, null);
    }

    @Override
    public void trackEvent(String event, Map<String, Object> details) {
        // Unlike send, the caller's map goes out as given rather than copied; null becomes an
        // empty map.
        Omega.trackEvent(event, details == null ? new HashMap<String, Object>() : details);
    }

    @Override
    public void trackError(String error, Map<String, Object> details) {
        send("app_error", "error", error, details);
    }

    private static void send(String eventId, String key, Object value, Map<String, Object> details) {
        // A fresh map leaves the caller's details unchanged.
        Map<String, Object> attrs = new HashMap<>();
        if (details != null) {
            attrs.putAll(details);
        }
        // Put after putAll, so the fixed key wins: trackOrder("home", {source: "x", n: 1}) sends
        // {source: "home", n: 1}.
        attrs.put(key, value);
        Omega.trackEvent(eventId, attrs);
    }
}
