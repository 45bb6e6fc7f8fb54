/*
 * Builds and sends navigation analytics events. Each static method opens an event under a fixed
 * name and adds its arguments as named attributes in a fixed order, then calls track() once. Map
 * reset and full view are the exception: the caller names the event. No state is held here. The
 * two parallel-road reporters use a set owned by the caller so that a given route and link pair is
 * sent only once. getTypeName turns an engine type code into text. Values are handed to
 * EventTracker without any checks here.
 */
package app.nav.common;

import android.content.Context;

/**
 * Navigation analytics events, sent through {@link EventTracker}.
 */
public class EventTracker2 {

    /**
     * Whether the business location handed out as the current position was fresh enough.
     */
    public static void track(String locateId, String effective) {
        // Both strings are sent exactly as given; nothing here checks or formats them.
        EventTracker.newEvent("map_nav_current_location")
                .addAttribute("locate_id", locateId)
                .addAttribute("effective", effective)
                .track();
    }

    /**
     * The new route goes in as route_id and the route it replaced as old_route_id. offRoute is
     * added as a boolean, so switches made after leaving the route can be told from other
     * switches.
     */
    public static void trackRouteSwitch(String routeId, boolean offRoute, String oldRouteId) {
        EventTracker.newEvent("map_nav_route_switch")
                .addAttribute("route_id", routeId)
                .addAttribute("off_route", offRoute)
                .addAttribute("old_route_id", oldRouteId)
                .track();
    }

    /**
     * Marks the car leaving the route, keyed by route id alone. trackRouteRecovered sends the
     * matching return event under the same key.
     */
    public static void trackOffRouteState(String routeId, Context context) {
        EventTracker.newEvent("map_nav_off_route")
                .addAttribute("route_id", routeId)
                .track();
    }

    public static void trackRouteRecovered(String routeId) {
        EventTracker.newEvent("map_nav_route_recovered")
                .addAttribute("route_id", routeId)
                .track();
    }

    /**
     * The blocked flag is sent whether it is true or false, so both outcomes reach the event
     * stream with their reason text.
     */
    public static void reportMissionBlocked(String routeId, String missionId, boolean blocked, String reason) {
        EventTracker.newEvent("map_nav_mission_blocked")
                .addAttribute("route_id", routeId)
                .addAttribute("mission_id", missionId)
                .addAttribute("blocked", blocked)
                .addAttribute("reason", reason)
                .track();
    }

    /**
     * The accident and jam bubble events share the service_type, scene, event_id, event_type,
     * order_id and media_type keys, so the two can be compared. The jam variant adds only extra.
     */
    public static void reportAccidentBubbleShow(int serviceType, int scene, long eventId, int eventType, String orderId, int mediaType) {
        EventTracker.newEvent("map_nav_accident_bubble_sw")
                .addAttribute("service_type", serviceType)
                .addAttribute("scene", scene)
                .addAttribute("event_id", eventId)
                .addAttribute("event_type", eventType)
                .addAttribute("order_id", orderId)
                .addAttribute("media_type", mediaType)
                .track();
    }

    public static void reportJamBubbleShow(int serviceType, int scene, long eventId, int eventType, String orderId, String extra, int mediaType) {
        EventTracker.newEvent("map_nav_jam_bubble_sw")
                .addAttribute("service_type", serviceType)
                .addAttribute("scene", scene)
                .addAttribute("event_id", eventId)
                .addAttribute("event_type", eventType)
                .addAttribute("order_id", orderId)
                .addAttribute("extra", extra)
                .addAttribute("media_type", mediaType)
                .track();
    }

    /**
     * link_id is sent as a long here but as a String in trackIllegalParking and
     * reportSwitchBridge. The same key therefore carries two types across events.
     */
    public static void reportEmptyLane(String routeId, long linkId, int laneNum, int emptyCount) {
        EventTracker.newEvent("map_nav_empty_lane")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("lane_num", laneNum)
                .addAttribute("empty_count", emptyCount)
                .track();
    }

    /**
     * Keyed by route_id alone; a null id is passed on as given.
     */
    public static void reportArriveDestination(String routeId) {
        EventTracker.newEvent("map_nav_arrive_destination")
                .addAttribute("route_id", routeId)
                .track();
    }

    /**
     * reason is an int code sent together with the URL that failed.
     */
    public static void reportLiveViewFail(String routeId, String url, int reason) {
        EventTracker.newEvent("map_nav_live_view_fail")
                .addAttribute("route_id", routeId)
                .addAttribute("url", url)
                .addAttribute("reason", reason)
                .track();
    }

    public static void reportCrossingEnlargementShow(String routeId, int type) {
        EventTracker.newEvent("map_nav_crossing_enlargement_sw")
                .addAttribute("route_id", routeId)
                .addAttribute("type", type)
                .track();
    }

    /**
     * event_id is a String here, while the bubble events send it as a long.
     */
    public static void reportArrivedEvent(String routeId, String eventId) {
        EventTracker.newEvent("map_nav_arrived_event")
                .addAttribute("route_id", routeId)
                .addAttribute("event_id", eventId)
                .track();
    }

    /**
     * Keyed by order and poi rather than by route id; landscape goes in as an int.
     */
    public static void reportStreetViewOfDestShow(String orderId, int landscape, String poiId) {
        EventTracker.newEvent("map_nav_dest_street_view_sw")
                .addAttribute("order_id", orderId)
                .addAttribute("landscape", landscape)
                .addAttribute("poi_id", poiId)
                .track();
    }

    public static void trackPayClick(Context context, String routeId, String source) {
        EventTracker.newEvent("map_nav_pay_ck")
                .addAttribute("route_id", routeId)
                .addAttribute("source", source)
                .track();
    }

    /**
     * trackEvent, trackClick and reportEventCode each send one code under a different event name:
     * map_nav_event, map_nav_ck and map_nav_event_code. The same code string therefore lands in a
     * separate stream depending on which method is called.
     */
    public static void trackEvent(String code) {
        EventTracker.newEvent("map_nav_event")
                .addAttribute("code", code)
                .track();
    }

    public static void trackClick(String code) {
        EventTracker.newEvent("map_nav_ck")
                .addAttribute("code", code)
                .track();
    }

    public static void reportEventCode(String code) {
        EventTracker.newEvent("map_nav_event_code")
                .addAttribute("code", code)
                .track();
    }

    /**
     * display_mode is the same int key as in the bridge, road, map reset and full view events.
     */
    public static void trackIllegalParking(String routeId, String linkId, int displayMode, String text, String source) {
        EventTracker.newEvent("map_nav_illegal_parking")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("display_mode", displayMode)
                .addAttribute("text", text)
                .addAttribute("source", source)
                .track();
    }

    /**
     * trackManualVoice, trackOrderStart and trackDataRetry each send only route_id, so only the
     * event name tells them apart.
     */
    public static void trackManualVoice(String routeId) {
        EventTracker.newEvent("map_nav_manual_voice")
                .addAttribute("route_id", routeId)
                .track();
    }

    public static void trackOrderStart(String routeId) {
        EventTracker.newEvent("map_nav_order_start")
                .addAttribute("route_id", routeId)
                .track();
    }

    public static void trackDataRetry(String routeId) {
        EventTracker.newEvent("map_nav_data_retry")
                .addAttribute("route_id", routeId)
                .track();
    }

    /**
     * Shares the display_mode and priority keys with reportSwitchRoad. That method sends road and
     * a manual flag in place of bridge and carpool.
     */
    public static void reportSwitchBridge(String routeId, String linkId, Context context, String bridge, boolean carpool, int displayMode, int priority) {
        EventTracker.newEvent("map_nav_switch_bridge")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("bridge", bridge)
                .addAttribute("carpool", carpool)
                .addAttribute("display_mode", displayMode)
                .addAttribute("priority", priority)
                .track();
    }

    public static void reportRouteClose(String routeId) {
        EventTracker.newEvent("map_nav_route_close")
                .addAttribute("route_id", routeId)
                .track();
    }

    /**
     * showTime goes in as a long under show_time. Its unit is whatever the caller passes.
     */
    public static void reportSceneExit(int sceneType, String routeId, String routeKey, long showTime, int reason) {
        EventTracker.newEvent("map_nav_scene_exit")
                .addAttribute("scene_type", sceneType)
                .addAttribute("route_id", routeId)
                .addAttribute("route_key", routeKey)
                .addAttribute("show_time", showTime)
                .addAttribute("reason", reason)
                .track();
    }

    public static void reportSwitchRoad(String road, String routeId, boolean manual, int displayMode, int priority) {
        EventTracker.newEvent("map_nav_switch_road")
                .addAttribute("road", road)
                .addAttribute("route_id", routeId)
                .addAttribute("manual", manual)
                .addAttribute("display_mode", displayMode)
                .addAttribute("priority", priority)
                .track();
    }

    /**
     * The caller supplies the event name, so one builder serves several reset events that carry
     * the same route, dynamic view and display mode attributes.
     */
    public static void reportMapReset(String event, String routeId, boolean dynamicView, int dynamicViewType, int displayMode) {
        EventTracker.newEvent(event)
                .addAttribute("route_id", routeId)
                .addAttribute("dynamic_view", dynamicView)
                .addAttribute("dynamic_view_type", dynamicViewType)
                .addAttribute("display_mode", displayMode)
                .track();
    }
    /** What became of a dynamic (better) route offer: chosen, cancelled, or left when navigation ended. */
    public static void reportDynamicRouteResult(String viewType, String result, String tripType, String tripId,
            long duration, String fastType, String routeId, boolean flag, String triggerId, int triggerEvent,
            int transformId, int routeIndex) {
        // All twelve values go into one event in the order given, with duration as a long and flag
        // as a boolean. No check is made on which combinations of result and trigger belong
        // together.
        EventTracker.newEvent("map_nav_dynamic_route_result")
                .addAttribute("view_type", viewType)
                .addAttribute("result", result)
                .addAttribute("trip_type", tripType)
                .addAttribute("trip_id", tripId)
                .addAttribute("duration", duration)
                .addAttribute("fast_type", fastType)
                .addAttribute("route_id", routeId)
                .addAttribute("flag", flag)
                .addAttribute("trigger_id", triggerId)
                .addAttribute("trigger_event", triggerEvent)
                .addAttribute("transform_id", transformId)
                .addAttribute("route_index", routeIndex)
                .track();
    }

    /**
     * A missing route summary is still reported, with -1 for both its eta and eda. For example, a
     * null current and a present cached summary send current_eta=-1 and current_eda=-1, plus the
     * cached values.
     */
    public static void reportRouteInfo(String routeId, int switched,
            com.didi.navi.outer.navigation.DynamicRouteListener.RouteSimpleInfo current,
            com.didi.navi.outer.navigation.DynamicRouteListener.RouteSimpleInfo cached) {
        EventTracker.newEvent("map_nav_route_info")
                .addAttribute("route_id", routeId)
                .addAttribute("switched", switched)
                .addAttribute("current_eta", current == null ? -1 : current.eta)
                .addAttribute("current_eda", current == null ? -1 : current.eda)
                .addAttribute("cached_eta", cached == null ? -1 : cached.eta)
                .addAttribute("cached_eda", cached == null ? -1 : cached.eda)
                .track();
    }

    /**
     * cancelled is sent as an int, not a boolean, next to the route index.
     */
    public static void reportTouchClose(String routeId, int routeIndex, int cancelled) {
        EventTracker.newEvent("map_nav_touch_close")
                .addAttribute("route_id", routeId)
                .addAttribute("route_index", routeIndex)
                .addAttribute("cancelled", cancelled)
                .track();
    }

    /**
     * Full and light reroutes send the same two keys under different event names. This lets the
     * route id and the mission route id be compared for each kind of reroute.
     */
    public static void reportFullNavReroute(String routeId, String missionRouteId) {
        EventTracker.newEvent("map_nav_full_reroute")
                .addAttribute("route_id", routeId)
                .addAttribute("mission_route_id", missionRouteId)
                .track();
    }

    public static void reportLightNavReroute(String routeId, String missionRouteId) {
        EventTracker.newEvent("map_nav_light_reroute")
                .addAttribute("route_id", routeId)
                .addAttribute("mission_route_id", missionRouteId)
                .track();
    }

    /** The full-view (overview) button was used. */
    public static void reportFullView(String event, String id, boolean dynamicView, int dynamicViewType, int displayMode,
            int viewType, int source, int priority, int scene) {
        // As with reportMapReset, the caller names the event. The route goes in under id rather
        // than route_id.
        EventTracker.newEvent(event)
                .addAttribute("id", id)
                .addAttribute("dynamic_view", dynamicView)
                .addAttribute("dynamic_view_type", dynamicViewType)
                .addAttribute("display_mode", displayMode)
                .addAttribute("view_type", viewType)
                .addAttribute("source", source)
                .addAttribute("priority", priority)
                .addAttribute("scene", scene)
                .track();
    }

    /**
     * Pairs with reportLiveViewFail through the same route_id and url keys.
     */
    public static void reportLiveViewShow(String routeId, int type, String url) {
        EventTracker.newEvent("map_nav_live_view_sw")
                .addAttribute("route_id", routeId)
                .addAttribute("type", type)
                .addAttribute("url", url)
                .track();
    }

    /** A main/side road switch shown, once per route and link (the record keeps what was sent). */
    public static void reportParallelRoadShow(java.util.Set<String> record, boolean show, String routeId, String linkId,
            boolean mainRoad, boolean carpool, int naviMode, int scene) {
        // The key joins route and link with an underscore, so route r1 and link 88 give "r1_88".
        // Set.add returns false when that key is already present, so only the first show per pair
        // is sent. With show false the set is never touched, so a later show still counts as the
        // first. A null set throws only when show is true.
        if (!show || !record.add(routeId + "_" + linkId)) {
            return;
        }
        EventTracker.newEvent("map_nav_parallel_road_sw")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("main_road", mainRoad)
                .addAttribute("carpool", carpool)
                .addAttribute("navi_mode", naviMode)
                .addAttribute("scene", scene)
                .track();
    }

    /** A main/side road switch shown with its effect, once per route and link. */
    public static void reportParallelRoadEffect(java.util.Set<String> record, boolean effect, String routeId,
            String linkId, boolean mainRoad) {
        // Follows the same once-per-pair rule as reportParallelRoadShow. If a caller passes one
        // set to both methods, a pair already recorded by either method suppresses the other.
        if (!effect || !record.add(routeId + "_" + linkId)) {
            return;
        }
        EventTracker.newEvent("map_nav_parallel_road_effect")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("main_road", mainRoad)
                .track();
    }

    public static void reportQuanoTorHintShow(String routeId, String linkId, String title, int naviMode) {
        EventTracker.newEvent("map_nav_turn_hint_sw")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("title", title)
                .addAttribute("navi_mode", naviMode)
                .track();
    }

    /**
     * The hide event sends the same route, link, title and navi mode as the show event, plus a
     * type string.
     */
    public static void reportQuanoTorHintHide(String routeId, String linkId, int naviMode, String title, String type) {
        EventTracker.newEvent("map_nav_turn_hint_hide")
                .addAttribute("route_id", routeId)
                .addAttribute("link_id", linkId)
                .addAttribute("navi_mode", naviMode)
                .addAttribute("title", title)
                .addAttribute("type", type)
                .track();
    }

    public static void reportTipsShow(String routeId, String tips, int type) {
        EventTracker.newEvent("map_nav_tips_sw")
                .addAttribute("route_id", routeId)
                .addAttribute("tips", tips)
                .addAttribute("type", type)
                .track();
    }

    /**
     * The traffic event's type as it goes into the "type_status" attribute: the tree holds no
     * table of type names, so the engine's type code is sent as its decimal text.
     */
    public static String getTypeName(int eventType) {
        // Any int is accepted: 7 becomes "7" and -1 becomes "-1".
        return String.valueOf(eventType);
    }
}
