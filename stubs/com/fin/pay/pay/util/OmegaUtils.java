// Stand-in for the payment SDK's analytics helper: adds the SDK's common fields and sends events through Omega.
package com.fin.pay.pay.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {
    static final String SDK_NAME = "fin_pay";

    /** Adds the payment SDK's common fields. */
    public static void addOmegaParams(Map<String, Object> params) {
        if (params != null) {
            params.put("sdk", SDK_NAME);
            params.put("client_time", System.currentTimeMillis());
        }
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        Omega.trackEvent(eventId, params == null ? new HashMap<String, Object>() : params);
    }

    public static void trackEventMap(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    public static void trackEventWithParams(String eventId, Map<String, Object> params) {
        Map<String, Object> all = params == null ? new HashMap<>() : new HashMap<>(params);
        addOmegaParams(all);
        trackEvent(eventId, all);
    }
}
