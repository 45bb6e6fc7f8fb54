/*
 * Exposes one route's point list and its waypoints as NavigationNodeDescriptor values.
 */
package app.navigation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

public interface RouteGeometry {
    List<LatLng> getRoutePoints();
    List<NavigationNodeDescriptor> getWayPoints();
}
