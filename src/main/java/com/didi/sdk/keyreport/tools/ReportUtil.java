/*
 * Sends key report tracking events to Omega under one event id, with the given attributes as the
 * event's parameters.
 */
package com.didi.sdk.keyreport.tools;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Sends the key report tracking events.
 */
public final class ReportUtil {
    static final String EVENT_ID = "map_report_user_exp_ck";

    private ReportUtil() {
    }

    public static void reportExtraAttrs(Map<String, String> attrs) {
        // Null or empty attributes send nothing here, whereas reportMap calls trackEvent whatever
        // map it gets.
        if (attrs != null && !attrs.isEmpty()) {
            Omega.trackEvent(EVENT_ID, attrs);
        }
    }

    public static void reportMap(Map<String, String> map) {
        Omega.trackEvent(EVENT_ID, map);
    }
}
