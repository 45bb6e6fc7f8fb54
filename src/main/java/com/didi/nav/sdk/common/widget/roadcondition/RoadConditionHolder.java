/*
 * Thin wrapper over a RoadConditionView. Route points, traffic and visibility pass straight to the
 * view, while the driver's route list stays in this holder and only triggers a redraw. reset and
 * clear both bring the view back to no route, no traffic and no events.
 */
package com.didi.nav.sdk.common.widget.roadcondition;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.List;

import map.route.model.RouteItem;

/**
 * Holds the road-condition bar of the full navigation page and hands it the routes and traffic.
 */
public class RoadConditionHolder {

    public final RoadConditionView view;
    public List<RouteItem> driverRoutes;

    public RoadConditionHolder(RoadConditionView view) {
        this.view = view;
    }

    public void updateRoutes(String routeKey, List<LatLng> points) {
        view.setRoutePoints(routeKey, points);
    }

    public void updateTrafficResult(NavigationTrafficResult result) {
        view.setTrafficResult(result);
    }

    /** The driver's routes (may be null); the reason is for the log. */
    public void updateDriverRoutes(List<RouteItem> routes, String reason) {
        // Stored here only; the view receives no routes, just a refresh.
        this.driverRoutes = routes;
        view.refresh();
    }

    public void show() {
        view.show();
    }

    public void hide() {
        view.hide();
    }

    /** Back to no route: the bar forgets its routes, traffic and events. */
    public void reset() {
        driverRoutes = null;
        // The null values plus dismissBubble also drop the events on show.
        view.setRoutePoints(null, null);
        view.setTrafficResult(null);
        view.dismissBubble();
    }

    /** Clears the road condition: the same as reset. */
    public void clear() {
        reset();
    }
}
