/*
 * Fills a holder with a route's events and traffic-time samples. They come from a JSON payload in
 * the protocol result or, when the result has no payload bytes, from lists the result already
 * carries. Event lists go through validateEvents before they replace the held list, so a list with
 * bad ranges throws and the earlier events stay. extractRouteData is a separate entry point: it
 * runs the route protocol parser on raw bytes, keeps the first route's line items and line code,
 * and returns that route's extra data. Only extractRouteData is synchronized on the instance.
 */
package app.navi.route;

import androidx.annotation.Nullable;

import app.guidance.Route;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NaviProtocolResult;
import errors.ErrorReporter;
import route.RouteResponse;
import traffic.LineItem;
import traffic.TrafficTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteEventParser {
    public static final String ARROW_PIC_URL_KEY = "arrowPicUrl";
    public static final String COORDINATE_END_KEY = "coordinateEnd";
    public static final String COORDINATE_START_KEY = "coordinateStart";
    public static final String END_X_KEY = "endX";
    public static final String END_Y_KEY = "endY";
    public static final String EVENT_ID_KEY = "eventID";
    public static final String EVENT_TYPE_KEY = "eventType";
    public static final String INFORM_TYPE_KEY = "informType";
    public static final String ROUTE_EVENTS_KEY = "routeEvents";
    public static final String SHAPE_TYPE_KEY = "shapeType";
    public static final String SPEED_KEY = "speed";
    public static final String TRAFFIC_TIMES_KEY = "trafficTimes";
    public static final String TRAFFIC_TIME_KEY = "trafficTime";
    public static final String X_KEY = "x";
    public static final String Y_KEY = "y";
    /**
     * Set only by extractRouteData, from the first parsed route; parse does not touch it.
     */
    public String lineCode = null;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    /**
     * Replaced as a whole rather than merged: each accepted parse or extraction clears the list
     * and then refills it.
     */
    public ArrayList<LineItem> routeEvents = new ArrayList<>();
    public ArrayList<TrafficTime> trafficTimeItems = new ArrayList<>();

    public RouteEventParser(@Nullable NavigationWrapper_V2 wrapper) {
        this.navigationWrapper = wrapper;
    }

    public final void parse(NaviProtocolResult result) throws Exception {
        byte[] data = result.data;
        if (data != null) {
            // The payload is decoded with the charset stored on the result, such as the utf-8 set
            // by gunzipRouteData; if a key is absent, its list keeps its old contents.
            JSONObject jsonObject = new JSONObject(new String(data, result.charset));
            if (jsonObject.has(ROUTE_EVENTS_KEY)) {
                JSONArray eventArray = com.didi.hawaii.utils.JsonUtil.getJsonArray(jsonObject, ROUTE_EVENTS_KEY);
                if (eventArray != null) {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < eventArray.length(); i++) {
                        JSONObject eventObject = eventArray.getJSONObject(i);
                        LineItem lineItem = new LineItem();
                        lineItem.eventId = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, EVENT_ID_KEY);
                        int eventType = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, EVENT_TYPE_KEY);
                        lineItem.eventType = eventType;
                        lineItem.informType = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, INFORM_TYPE_KEY);
                        lineItem.shapeType = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, SHAPE_TYPE_KEY);
                        lineItem.speed = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, "speed");
                        lineItem.coordinateStart = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, COORDINATE_START_KEY);
                        lineItem.coordinateEnd = com.didi.hawaii.utils.JsonUtil.getInt(eventObject, COORDINATE_END_KEY);
                        // The JSON y value goes in as the first coordinate and x as the second,
                        // then the point is wrapped in another LatLng; end points follow the same
                        // order.
                        lineItem.startPoint = new LatLng(new LatLng(com.didi.hawaii.utils.JsonUtil.getDouble(eventObject, Y_KEY), com.didi.hawaii.utils.JsonUtil.getDouble(eventObject, X_KEY)));
                        lineItem.endPoint = new LatLng(new LatLng(com.didi.hawaii.utils.JsonUtil.getDouble(eventObject, END_Y_KEY), com.didi.hawaii.utils.JsonUtil.getDouble(eventObject, END_X_KEY)));
                        arrayList.add(lineItem);
                    }
                    // Validation runs before the clear, so an invalid or empty event array throws
                    // out of parse with the old events kept, and trafficTimes is then never read.
                    validateEvents(arrayList);
                    this.routeEvents.clear();
                    this.routeEvents.addAll(arrayList);
                }
            }
            if (jsonObject.has(TRAFFIC_TIMES_KEY)) {
                JSONArray trafficArray = com.didi.hawaii.utils.JsonUtil.getJsonArray(jsonObject, TRAFFIC_TIMES_KEY);
                if (trafficArray != null) {
                    ArrayList arrayList2 = new ArrayList();
                    for (int i2 = 0; i2 < trafficArray.length(); i2++) {
                        JSONObject timeObject = trafficArray.getJSONObject(i2);
                        TrafficTime trafficTime = new TrafficTime();
                        trafficTime.trafficTime = com.didi.hawaii.utils.JsonUtil.getInt(timeObject, TRAFFIC_TIME_KEY);
                        trafficTime.speed = com.didi.hawaii.utils.JsonUtil.getInt(timeObject, SPEED_KEY);
                        arrayList2.add(trafficTime);
                    }
                    // Traffic times are not validated, so an empty array simply empties the held
                    // list.
                    this.trafficTimeItems.clear();
                    this.trafficTimeItems.addAll(arrayList2);
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when the payload bytes are null; the result's own lists are used, and its
        // events are checked the same way.
        List<LineItem> list = result.routeEvents;
        if (list != null) {
            validateEvents(list);
            this.routeEvents.clear();
            this.routeEvents.addAll(result.routeEvents);
        }
        if (result.trafficTimes != null) {
            this.trafficTimeItems.clear();
            this.trafficTimeItems.addAll(result.trafficTimes);
        }
    }

    /**
     * Returns the first route's extra data after replacing events and line code, but only when
     * that route has at least one line item. It returns null, changing nothing, when no such route
     * exists. Any exception is reported and also yields null.
     */
    public synchronized byte[] extractRouteData(byte[] data) {
        try {
            RouteResponse response = RouteProtocolParser.parse(data, null, -1, this.navigationWrapper, -1L);
            if (response != null) {
                if (response.routes != null && response.routes.size() >= 1) {
                    Route route = response.routes.get(0);
                    if (!(route == null || route.lineItems == null || route.lineItems.size() < 1)) {
                        this.routeEvents.clear();
                        this.routeEvents.addAll(route.lineItems);
                        this.lineCode = route.getLineCode();
                        return route.extraData;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Requires a non-empty list in which every item has start <= end and starts never go
     * backwards. An item with shapeType 1 also may not start before the previous item's end.
     * Example: (0,10) then (5,12) passes unless the second has shapeType 1, while (5,12) then
     * (3,8) fails because 3 < 5.
     */
    public final void validateEvents(List<LineItem> list) throws IOException {
        if (list == null || list.size() == 0) {
            throw new IOException("Traffic exception: empty traffic");
        }
        // Both trackers start at 0, so a first item with a negative start fails the last-start
        // check.
        int lastStart = 0;
        int lastEnd = 0;
        for (LineItem lineItem : list) {
            int end = lineItem.coordinateEnd;
            int start = lineItem.coordinateStart;
            if (end < start) {
                throw new IOException("Traffic exception: the end is less than the start");
            } else if (start < lastStart) {
                throw new IOException("Traffic exception: the start is less than the last start");
            } else if (start < lastEnd && lineItem.shapeType == 1) {
                throw new IOException("Traffic exception: the start is less than the last end");
            } else {
                // lastEnd takes the current end even when it is smaller than an earlier one, so
                // overlap is checked only against the item just before.
                lastStart = start;
                lastEnd = end;
            }
        }
    }
}
