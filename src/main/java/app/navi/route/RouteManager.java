package app.navi.route;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NavConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the route points and the navigation config the guidance manager hands on.
 */
public class RouteManager {
    public final NavigationWrapper_V2 wrapper;
    public final boolean flag;
    public final List<LatLng> routePoints = new ArrayList<>();
    public NavConfig cachedRoute;

    public RouteManager(NavigationWrapper_V2 wrapper, boolean flag) {
        this.wrapper = wrapper;
        this.flag = flag;
    }

    public void copyLatLngList(List<LatLng> points) {
        routePoints.clear();
        if (points == null) {
            return;
        }
        for (LatLng p : points) {
            if (p != null) {
                routePoints.add(new LatLng(p));
            }
        }
    }

    public void setCachedRoute(NavConfig config) {
        this.cachedRoute = config;
    }
}
