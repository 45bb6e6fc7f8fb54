// Stand-in for the safety SDK's event tracker: hands each event to the analytics hub.
package com.didi.safety.god.http;

import com.didi.sdk.business.api.AnalyticsHub;

import java.util.Map;

public class EventTracker {

    public static void track(Map<String, Object> params) {
        AnalyticsHub.getInstance().trackEvent("safety_god_event", params);
    }
}
