// Stand-in for the navigation SDK's driver analytics: each event is written to the log with its values.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.util.Log;

public class DriverTracker {
    private static final String TAG = "DriverTracker";
    public static long pickupStartTime;

    private static void log(String event, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Log.i(TAG, sb.toString());
    }

    public static void trackPageShow(String orderId, String page) {
        log("page_show", orderId, page);
    }

    public static void trackPageEnter(Context context, String orderId, int scene) {
        log("page_enter", orderId, scene);
    }

    public static void trackStart(String orderId, int scene, int type) {
        log("start", orderId, scene, type);
    }

    public static void trackOperateStart(String orderId, int scene, int type) {
        log("operate_start", orderId, scene, type);
    }

    public static void trackApproach() {
        log("approach");
    }

    public static void trackBizTime(String page, String started, String orderId) {
        log("biz_time", page, started, orderId);
    }

    public static void trackTrafficLimit(String orderId, String linkId, String text, String page) {
        log("traffic_limit", orderId, linkId, text, page);
    }

    public static void resetPickupTime() {
        pickupStartTime = 0;
    }

    public static void trackPickupTime(String orderId) {
        log("pickup_time", orderId);
    }

    public static void trackLocalNav(Context context, String orderId, String type) {
        log("local_nav", orderId, type);
    }

    public static void trackRejectThirdNav(String orderId, String navPath) {
        log("reject_third_nav", orderId, navPath);
    }
}
