/*
 * Keeps the state of one navigation for the parts that read it: map, current route, flags, route
 * ids and traffic event data. The generic getters cast the stored object to whatever type the
 * caller asks for, so a wrong type fails only where the caller uses the result.
 * setTrafficEventData is the one setter that does more than store: it passes the data to the map
 * and has the avoid-traffic manager, built with this wrapper, refresh its icons.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.DidiMap;

import flags.NavigationFlags;
import navi.event.AvoidTrafficManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The navigation SDK's wrapper around one navigation: its map, current route, route ids, flags and
 * the traffic data handed to it. Types that belong to other packages still being built (route info,
 * distance info) are held as given.
 */
public class NavigationWrapper_V2 {
    private DidiMap didiMap;
    private Object currentRoute;
    /** The navigation's state as its route requests report it. */
    private final NavigationFlags navigationFlag = new NavigationFlags(true);
    private final List<Long> allRouteIds = new ArrayList<>();
    private final NaviManager naviManager = new NaviManager();
    @SuppressWarnings("rawtypes")
    private List trafficEvents;
    private byte[] extendEventData;
    private byte[] trafficEventData;
    private String trafficEventRouteId;
    private Object driverDistanceInfo;
    private HashMap<String, ?> reasonIcons;
    /** Shows the traffic events ahead of the car; it reads this wrapper's map, route and snap. */
    private final AvoidTrafficManager avoidTrafficManager = new AvoidTrafficManager(this);

    /** Snaps positions onto the wrapper's routes. */
    public static class NaviManager {
        /** Where the car snaps onto the route; there is no guidance engine to ask, so there is none. */
        public <T> T t(long routeId) {
            // Returns null for every route id.
            return null;
        }
    }

    /** A copy of the list as an ArrayList, or null for null. */
    public static <T> ArrayList<T> getArrayList(List<T> list) {
        // The copy means later changes to the result leave the input list untouched.
        return list == null ? null : new ArrayList<>(list);
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentRoute() {
        // Unchecked: the stored object is returned as any type the caller asks for.
        return (T) currentRoute;
    }

    @SuppressWarnings("unchecked")
    public <T> T getNavigationFlag() {
        return (T) navigationFlag;
    }

    public NaviManager getNaviManager() {
        return naviManager;
    }

    public int getAllRouteCount() {
        return allRouteIds.size();
    }

    public List<Long> getAllRouteIds() {
        // Returns a copy, so callers cannot change the stored ids.
        return new ArrayList<>(allRouteIds);
    }

    @SuppressWarnings("rawtypes")
    public void onTrafficEventListChanged(List events) {
        this.trafficEvents = events;
    }

    public void setExtendEventData(byte[] data) {
        this.extendEventData = data;
    }

    /** The route's traffic events: handed to the map, then the event icons ahead are refreshed. */
    public void setTrafficEventData(byte[] data, String routeId) {
        this.trafficEventData = data;
        this.trafficEventRouteId = routeId;
        DidiMap map = getDidiMap();
        if (map != null) {
            // The map gets the data only when there is a map; the icons are refreshed either way.
            map.setTrafficEventData(data);
        }
        avoidTrafficManager.appendTrafficIcons();
    }

    public void setDriverDistanceInfo(Object info) {
        this.driverDistanceInfo = info;
    }

    public void setReasonForUnreasonableRouteIcon(HashMap<String, ?> icons) {
        this.reasonIcons = icons;
    }
}
