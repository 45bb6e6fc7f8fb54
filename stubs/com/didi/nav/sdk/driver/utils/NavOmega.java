// Stand-in for the navigation SDK's driver analytics: each report becomes an analytics event with its values.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class NavOmega {

    private static void track(String eventId, Object... keysAndValues) {
        Map<String, Object> attrs = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            attrs.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        Omega.trackEvent(eventId, attrs);
    }

    public static void reportOrderState(String orderId, int orderType, int state) {
        track("map_driver_order_state", "order_id", orderId, "order_type", orderType, "state", state);
    }

    public static void reportOrderStateAlt(String orderId, int orderType, int state) {
        track("map_driver_order_state_light", "order_id", orderId, "order_type", orderType, "state", state);
    }

    public static void reportTripPage(String orderId, String page) {
        track("map_driver_trip_page", "order_id", orderId, "page", page);
    }

    public static void reportOrderStart(Context context, String orderId, int orderType) {
        track("map_driver_order_start", "order_id", orderId, "order_type", orderType);
    }

    public static void reportTtsPlayed(String orderId, String linkId, String text, String source) {
        track("map_driver_tts_played", "order_id", orderId, "link_id", linkId, "text", text, "source", source);
    }

    public static void reportBroadcast(int orderType, String text, String orderId) {
        track("map_driver_first_broadcast", "order_type", orderType, "text", text, "order_id", orderId);
    }

    public static void reportTripSummary(String page, String naviStarted, String orderId) {
        track("map_driver_trip_summary", "page", page, "navi_started", naviStarted, "order_id", orderId);
    }

    public static void reportNaviStart(Context context, String orderId, String type) {
        track("map_driver_navi_start", "order_id", orderId, "type", type);
    }

    public static void reportStop() {
        track("map_driver_trip_stop");
    }

    public static void reportZoomEnd() {
        track("map_driver_zoom_end");
    }

    public static void reportDefaultStart(String orderId) {
        track("map_driver_default_start", "order_id", orderId);
    }

    public static void reportNoNeedToWait(String orderId) {
        track("map_driver_no_need_wait", "order_id", orderId);
    }

    public static void reportNavOpening(int orderType, String text, String orderId) {
        track("map_driver_nav_opening", "order_type", orderType, "text", text, "order_id", orderId);
    }
}
