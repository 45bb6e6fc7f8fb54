/*
 * Fire-and-forget analytics for the self-driving route selection and homepage screens plus several
 * timing metrics. Each method builds one named event through EventTracker, attaches any attributes
 * and calls track immediately, so nothing is buffered or shared between calls. Timing values are
 * converted to strings before being attached, while the homepage start event passes its input-way
 * code as an int.
 */
package app.pelverio;

import app.nav.common.EventTracker;

import com.didi.nav.driving.sdk.params.DrivingParams;

public class NavEventLogger {

    /**
     * The time is sent as its decimal string; its unit is whatever the caller measured.
     */
    public static void logMultiRoutesMainTime(long time) {
        EventTracker.newEvent("multiRoutesMainTime")
                .addAttribute("time", String.valueOf(time))
                .track();
    }

    public static void logRouteSelectionBack() {
        EventTracker.newEvent("map_selfdriving_routeselection_back")
                .track();
    }

    public static void logRouteSelectionSearch() {
        EventTracker.newEvent("map_selfdriving_routeselection_search")
                .track();
    }

    public static void logSelfNavMainTime(long time) {
        EventTracker.newEvent("selfNavMainTime")
                .addAttribute("time", String.valueOf(time))
                .track();
    }

    /**
     * Click type and route id are attached as given, including null.
     */
    public static void logRouteSelectionClick(String click, String route_id) {
        EventTracker.newEvent("map_selfdriving_routeselection_route")
                .addAttribute("click", click)
                .addAttribute("route_id", route_id)
                .track();
    }

    public static void logSelfDrivingMainTime(long time) {
        EventTracker.newEvent("selfDrivingMainTime")
                .addAttribute("time", String.valueOf(time))
                .track();
    }

    public static void logRouteSelectionCondition() {
        EventTracker.newEvent("map_selfdriving_routeselection_condition")
                .track();
    }

    public static void logRouteSelectionRenew() {
        EventTracker.newEvent("map_selfdriving_routeselection_renew")
                .track();
    }

    public static void logResultRouteSelectionClick() {
        EventTracker.newEvent("map_selfdriving_result_routeselection_ck")
                .track();
    }

    public static void logRouteSelectionReset() {
        EventTracker.newEvent("map_selfdriving_routeselection_reset")
                .track();
    }

    /**
     * The driver id is read from the DrivingParams singleton when this runs, so it reflects the
     * current session rather than a cached value.
     */
    public static void logHomepageStart(int destInputWay, String source) {
        EventTracker.newEvent("map_selfdriving_homepage_start")
                .addAttribute("driver_id", DrivingParams.getInstance().getDriverId())
                .addAttribute("dest_input_way", destInputWay)
                .addAttribute("source", source)
                .track();
    }

    public static void logRouteSelectionSwitch() {
        EventTracker.newEvent("map_selfdriving_routeselection_sw")
                .track();
    }

    /**
     * Paired with logMultiRoutesMainTime but recorded under a separate event name.
     */
    public static void logMultiRoutesAllTime(long time) {
        EventTracker.newEvent("multiRoutesAllTime")
                .addAttribute("time", String.valueOf(time))
                .track();
    }

    public static void logHomepageResultSwitch() {
        EventTracker.newEvent("map_selfdriving_homepage_result_sw")
                .track();
    }

    public static void logSelfNavAllTime(long time) {
        EventTracker.newEvent("selfNavAllTime")
                .addAttribute("time", String.valueOf(time))
                .track();
    }

    /**
     * Sends the same event name and attributes as logRouteSelectionClick, so both calls appear
     * identical in the collected data.
     */
    public static void logRouteSelectionRouteClick(String click, String route_id) {
        EventTracker.newEvent("map_selfdriving_routeselection_route")
                .addAttribute("click", click)
                .addAttribute("route_id", route_id)
                .track();
    }

}
