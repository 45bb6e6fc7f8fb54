/*
 * Sends one analytics event for each navigation mode switch. It carries the order id, speed mode,
 * navi mode and route type as attributes, passed on unchanged. The event goes out as soon as the
 * method is called.
 */
package common;

import analytics2.AnalyticsEvents;
import app.nav.common.EventTracker;

/**
 * Analytics of the navigation mode switch: fast or normal navigation, full navigation or light.
 */
public class NaviModeTracker {

    public static void trackModeChange(String orderId, String speedMode, String naviMode, String routeType) {
        EventTracker.newEvent(AnalyticsEvents.NaviEvents.naviModeSwitch)
                .addAttribute("order_id", orderId)
                .addAttribute("speed_mode", speedMode)
                .addAttribute("navi_mode", naviMode)
                .addAttribute("route_type", routeType)
                .track();
    }
}
