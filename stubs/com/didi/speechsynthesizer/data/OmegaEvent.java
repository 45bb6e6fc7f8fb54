// Stand-in for the speech synthesizer SDK's analytics event: a prebuilt event, or its id, label and attributes.
package com.didi.speechsynthesizer.data;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

public class OmegaEvent {
    private Event event;
    private String eventId;
    private String eventLabel;
    private Map<String, Object> attrs;

    public OmegaEvent(Event event) {
        this.event = event;
    }

    public OmegaEvent(String eventId, String eventLabel, Map<String, Object> attrs) {
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.attrs = attrs;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    @Override
    public String toString() {
        return "OmegaEvent{" + (event != null ? event : eventId + ", " + eventLabel + ", " + attrs) + "}";
    }
}
