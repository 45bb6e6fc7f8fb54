// Stand-in for the navigation engine's route callbacks: the route listener told of route updates and dynamic-route starts, and asks where the route ends.
package com.didi.map.hawaii;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

import app.navigation.RouteInfo;

public interface RouteCallbacks {

    interface RouteListener {
        void onRouteInfoUpdated(RouteInfo route);

        void onDynamicRouteStart(List<NavigationNodeDescriptor> wayPoints);

        /** Where the route ends. */
        LatLng getEndLatLng();
    }
}
