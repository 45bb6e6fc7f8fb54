/*
 * Null-tolerant reads of a route search result, giving either its error text or its first route.
 */
package app.nav.common;

import app.navigation.RouteInfo;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class RouteResultHelper {
    public static String getErrorMessage(SearchRouteResultWrapper searchRouteResultWrapper) {
        if(searchRouteResultWrapper == null){
            // This text names the null case so that logs show it instead of an empty message.
            return "searchRouteResultWrapper==null";
        }
        return searchRouteResultWrapper.getErrMessage();
    }

    public static RouteInfo getFirstRoute(SearchRouteResultWrapper searchRouteResultWrapper) {
        if(searchRouteResultWrapper == null || searchRouteResultWrapper.getRoutes() == null || searchRouteResultWrapper.getRoutes().size() <= 0){
            return null;
        }

        // The cast expects the route list to hold RouteInfo objects.
        return (RouteInfo) searchRouteResultWrapper.getRoutes().get(0);
    }
}
