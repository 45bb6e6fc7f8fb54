// Stand-in for the business SDK's analytics tracker contract: start-up, events, errors and global attributes, beside page tracking.
package com.didi.sdk.business.api;

import java.util.Map;

public interface OmegaTracker extends PageTracker {
    void init(TrackerConfig config);

    void trackEvent(String eventId);

    void trackEvent(String eventId, String label);

    void trackEvent(String eventId, Map<String, Object> params);

    void trackEvent(String eventId, String label, Map<String, Object> params);

    void trackRealtimeEvent(String eventId);

    void trackRealtimeEvent(String eventId, String label);

    void trackRealtimeEvent(String eventId, Map<String, Object> params);

    void trackRealtimeEvent(String eventId, String label, Map<String, Object> params);

    void trackError(String name, String message, String stack, Map<String, Object> params);

    void trackError(String name, String message, String stack);

    void trackError(String tag, String name, String message, String stack, Map<String, Object> params);

    void reportThrowable(String name, Throwable throwable);

    void reportThrowable(String name, String message, Throwable throwable);

    void trackSampledEvent(String eventId, Map<String, Object> params, Float rate);

    void putGlobalAttr(String key, Object value);

    void removeGlobalAttr(String key);

    String getOmegaId();

    String getOaid();

    String fetchOaid();

    TrackerConfig getTrackerConfig();
}
