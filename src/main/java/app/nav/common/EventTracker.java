/*
 * Provides random sampling gates and a fluent builder that gathers attributes for a named event
 * and sends it to the Omega tracker. Callers start with newEvent, chain addAttribute calls, then
 * call track, which adds the network type and sends the event.
 */
package app.nav.common;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class EventTracker {
    public static final Random random = new Random();

    /**
     * Passes with the given chance: always at 100 or more, never at 0 or less. Example: 30 passes
     * when nextInt(100) gives 0 to 29.
     */
    public static boolean sampleByPercent(int percent){
        if(percent >= 100){
            return true;
        }
        if(percent<=0){
            return false;
        }
        return random.nextInt(100) < percent;
    }

    /**
     * Same as sampleByPercent in thousandths, so 5 passes about one call in 200.
     */
    public static boolean sampleByPermille(int permille){
        if(permille >= 1000){
            return true;
        }
        if(permille<=0){
            return false;
        }
        return random.nextInt(1000) < permille;
    }

    public static EventBuilder newEvent(String id) {
        return new EventBuilder(id);
    }

    public static class EventBuilder {
        public final String name;
        /**
         * Adding a key again overwrites its earlier value, and getAttributes hands out this live
         * map.
         */
        public final Map<String, Object> attributes = new HashMap<>();

        public EventBuilder(String name) {
            this.name = name;
        }

        public EventBuilder addAttribute(String name, Object value) {
            this.attributes.put(name, value);
            return this;
        }

        public EventBuilder addAttributes(Map<String, Object> attrMap) {
            this.attributes.putAll(attrMap);
            return this;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        /**
         * Each call builds and sends a new event from the current attributes, so calling it twice
         * sends twice.
         */
        public void track() {
            Event event = new Event(name);
            event.putNetType();
            event.putAllAttrs(attributes);
            Omega.trackEvent(event);
        }
    }
}
