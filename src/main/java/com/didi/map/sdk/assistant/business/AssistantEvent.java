/*
 * Fluent builder for analytics events: createEvent names the event, addParam collects key-value
 * pairs, and track hands the name and the map to Omega.
 */
package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class AssistantEvent {

    public static Builder createEvent(String name) {
        return new Builder(name);
    }

    public static class Builder {

        public final String eventName;
        /**
         * A repeated key keeps only its last value.
         */
        public final Map<String, Object> params = new HashMap<>();

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public void track() {
            Omega.trackEvent(eventName, params);
        }
    }
}
