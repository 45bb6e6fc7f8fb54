// Stand-in for the safety SDK's event reporter: hands each report to the analytics hub as one event.
package com.didi.safety.god.http;

import com.didi.sdk.business.api.AnalyticsHub;

import java.util.Map;

public class VersionUtil {

    public static void report(Map<String, Object> params) {
        AnalyticsHub.getInstance().trackEvent("safety_god_report", params);
    }
}
