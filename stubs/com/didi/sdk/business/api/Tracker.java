// Stand-in for the business SDK's event tracker: records reported texts as analytics events.
package com.didi.sdk.business.api;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void report(String content) {
        AnalyticsHub.getInstance().trackEvent("tracker_report", content);
    }
}
