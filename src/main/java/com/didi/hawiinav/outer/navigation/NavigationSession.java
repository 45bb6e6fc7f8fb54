/*
 * Holds one map, the route layers drawn on it and an idle flag that starts true. Both list getters
 * return the same live list, so a change made through either shows in the other. The fields are
 * public, so callers change the flag and the list directly.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * One navigation on a map: the map, the route layers drawn on it, and whether a navigation is
 * running (idle until it starts).
 */
public class NavigationSession {
    public final DidiMap didiMap;
    public final List<RouteOverlay> routeOverlays = new ArrayList<>();
    public boolean idle = true;

    public NavigationSession(DidiMap didiMap) {
        this.didiMap = didiMap;
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    public List<RouteOverlay> getRouteOverlays() {
        return routeOverlays;
    }

    public List<RouteOverlay> getOverlayList() {
        return routeOverlays;
    }

    public boolean isIdle() {
        return idle;
    }
}
