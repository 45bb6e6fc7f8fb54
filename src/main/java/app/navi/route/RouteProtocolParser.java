/*
 * Decodes route service bytes with the protobuf RouteRes parser. RouteRequestHelper then builds
 * the route list, and each route is copied into a new RouteResponse.
 */
package app.navi.route;

import java.util.ArrayList;

import app.navigation.RouteInfo;
import app.navigation2.NaviRoute;
import app.navigation2.RouteRequestHelper;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import order_route_api_proto.RouteService;
import route.RouteResponse;

/**
 * Reads a route answer (the route service's message, as the route request gets it) into its routes.
 */
public final class RouteProtocolParser {
    private RouteProtocolParser() {
    }

    public static RouteResponse parse(byte[] data, Object request, int requestType,
                                      NavigationWrapper_V2 wrapper, long requestTime) throws Exception {
        // A parse failure throws out of this method; only a null list gives null.
        ArrayList<RouteInfo> list = RouteRequestHelper.buildRouteList(RouteService.RouteRes.parseFrom(data));
        if (list == null) {
            return null;
        }
        RouteResponse response = new RouteResponse();
        for (RouteInfo info : list) {
            // Every entry is cast to NaviRoute, so any other RouteInfo type fails with
            // ClassCastException.
            response.routes.add(((NaviRoute) info).route);
        }
        return response;
    }
}
