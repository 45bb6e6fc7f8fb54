/*
 * Turns the params into one string and passes it, with the event name, to each Tracker that the
 * locator loads.
 */
package tracking;

import java.util.Map;

import servicelocator.ServiceLocator;

/**
 * Hands an event and its values to every tracker registered in the service registry.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String event, Map<String, Object> params) {
        // Null params send an empty string. Otherwise the value is Map.toString, for example
        // {id=7}.
        String values = params == null ? "" : params.toString();
        for (Tracker tracker : ServiceLocator.load(Tracker.class)) {
            tracker.trackEvent(event, values);
        }
    }
}
