/*
 * Parses the same answer bytes twice: once through RouteResultParser for the routes and route
 * name, then as UTF-8 JSON for ret and extra. A JSON failure keeps the routes but sets index to
 * -1.
 */
package parser;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.guidance.RoutePoint;
import app.navi.route.RouteResultParser;
import route.RouteAvoidState;

/**
 * Reads an order-route answer into the routes, the answer's code ("ret", -1 when missing) and its
 * extra text.
 */
public class RouteAvoidParser {
    private final byte[] data;

    public RouteAvoidParser(byte[] data) {
        this.data = data;
    }

    public RouteAvoidState parse(int routeFlag, RoutePoint origin, RoutePoint end) {
        RouteAvoidState state = new RouteAvoidState();
        RouteResult result = RouteResultParser.buildRouteResult(data, origin, routeFlag, end, -1L);
        // With no route result the JSON is never read, so index and extra keep RouteAvoidState's
        // defaults.
        if (result == null) {
            return state;
        }
        state.routes = result.routes;
        state.routeName = result.routeName;
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            state.index = json.optInt("ret", -1);
            state.extra = json.optString("extra", null);
        } catch (Exception e) {
            state.index = -1;
        }
        return state;
    }
}
