/*
 * Parses order-route answer bytes as UTF-8 JSON and builds a RouteResult of type 2 from the routes
 * array. parse returns null for null, empty or malformed data, and buildRouteResult then returns
 * null too. toRoute copies each route object into a Route, decoding the base64 event and reading
 * points as lat/lng pairs. Missing fields fall back to defaults instead of failing.
 */
package app.navi.route;

import com.didi.map.outer.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import app.guidance.Route;
import app.guidance.RoutePoint;
import parser.RouteResult;

/**
 * Turns an order-route answer into routes. The answer travels like the order-route service's other
 * messages (see {@code order_route_api_proto.OrderRouteApi}): a JSON object with "ret", "routeName",
 * "extra" and "routes", each route with "routeId", "name", "eventType", "event" (base64) and "points"
 * ({lat, lng}).
 */
public class RouteResultParser {

    /** The routes of the answer (type 2), or null when the data is no answer. */
    public static RouteResult buildRouteResult(byte[] data, RoutePoint origin, int routeFlag, RoutePoint end, long routeId) {
        JSONObject json = parse(data);
        if (json == null) {
            return null;
        }
        RouteResult result = new RouteResult();
        result.type = 2;
        // A missing routeName stays null.
        result.routeName = json.optString("routeName", null);
        result.routes = new ArrayList<>();
        JSONArray routes = json.optJSONArray("routes");
        // A missing routes array gives an empty list, not null, and entries that are not objects
        // are skipped.
        for (int i = 0; routes != null && i < routes.length(); i++) {
            JSONObject item = routes.optJSONObject(i);
            if (item != null) {
                result.routes.add(toRoute(item));
            }
        }
        return result;
    }

    static JSONObject parse(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // Text that is not a JSON object throws JSONException, which becomes null here.
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    private static Route toRoute(JSONObject item) {
        Route route = new Route(0, 0);
        // getRouteId() reads the route id from here.
        route.setTrafficTagText(item.optString("routeId", ""));
        route.setRouteName(item.optString("name", null));
        // count holds the event type and is 0 when eventType is absent.
        route.count = item.optInt("eventType", 0);
        String event = item.optString("event", null);
        if (event != null) {
            // The basic Base64 decoder throws IllegalArgumentException on invalid input, and that
            // exception is not caught here.
            route.extraData = Base64.getDecoder().decode(event);
        }
        JSONArray points = item.optJSONArray("points");
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject p = points.optJSONObject(i);
            if (p != null) {
                // optDouble gives NaN for a missing lat or lng, so such a point is still added.
                route.pathPoints.add(new LatLng(p.optDouble("lat"), p.optDouble("lng")));
            }
        }
        return route;
    }
}
