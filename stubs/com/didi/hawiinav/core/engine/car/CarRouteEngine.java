// Stand-in for the car route engine's native core: keeps the started route and the position along it, and calls its listeners with the guidance events (position, remaining distance, voice prompts, arrival event and summary) for each position pushed while a route runs.
package com.didi.hawiinav.core.engine.car;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import app.guidance.Route;
import app.navigation3.ActionInfo;
import app.navigation3.MapMatchState;
import location.LocationResult;
import voice.VoiceBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * Guidance here is worked out in plain Java from the route's points. A fix attaches to the nearest
 * point by straight-line distance when that is within 50 m. The remaining distance is the sum of
 * the straight segments from that point to the last one. Reaching the last index fires the arrival
 * events once per started route. For example, with segments of 120 m and 80 m, a fix nearest point
 * 1 reports 80 m, and one nearest point 2 reports 0 and arrival. Listeners are called over a copy
 * of the list, so the list may change during a callback.
 */
public class CarRouteEngine {
    /** A fix farther than this from every route point is not on the route. */
    private static final int ATTACH_DISTANCE_M = 50;
    /** Sound status of the start prompt (the start chime). */
    private static final int STATUS_START = 1;

    private final List<CarEngineListener> listeners = new ArrayList<>();
    private final EnlargeCalculator calculator = new EnlargeCalculator();
    private Route route;
    private boolean arrived;

    public void registerListener(CarEngineListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startRoute(Route route) {
        this.route = route;
        this.arrived = false;
        for (CarEngineListener listener : new ArrayList<>(listeners)) {
            listener.onRouteBegin();
        }
        VoiceBroadcast broadcast = new VoiceBroadcast();
        broadcast.text = "开始导航，全程" + remainingMeters(0) + "米";
        broadcast.status = STATUS_START;
        broadcast.timestamp = System.currentTimeMillis();
        for (CarEngineListener listener : new ArrayList<>(listeners)) {
            listener.onRequestResult(broadcast);
        }
    }

    public void stopRoute() {
        route = null;
        for (CarEngineListener listener : new ArrayList<>(listeners)) {
            listener.onNaviClear();
        }
    }

    /** Matches a fix onto the nearest point of the running route; true when it lies on the route. */
    public boolean queryPosition(LocationResult input, MapMatchState out) {
        LatLng raw = new LatLng(input.latitude, input.longitude);
        out.position = raw;
        out.refPoint = raw;
        out.direction = input.bearing;
        out.course = input.bearing;
        out.timestamp = System.currentTimeMillis();
        out.validAttach = false;
        if (route == null || route.pathPoints.isEmpty()) {
            return false;
        }
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < route.pathPoints.size(); i++) {
            int d = distance(raw, route.pathPoints.get(i));
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        out.linkIndex = best;
        out.refPoint = route.pathPoints.get(best);
        out.validAttach = bestDistance <= ATTACH_DISTANCE_M;
        return out.validAttach;
    }

    public void pushLocation(LocationResult location) {
        MapMatchState state = new MapMatchState();
        queryPosition(location, state);
        onPosition(state);
    }

    public void pushMatchState(MapMatchState state) {
        onPosition(state);
    }

    private void onPosition(MapMatchState state) {
        Route current = route;
        if (current == null || current.pathPoints.isEmpty() || state == null) {
            return;
        }
        String routeId = current.getRouteId();
        int last = current.pathPoints.size() - 1;
        int index = Math.max(0, Math.min(state.linkIndex, last));
        int remaining = remainingMeters(index);
        ActionInfo action = new ActionInfo();
        action.actionIndex = last;
        action.actionDistance = remaining;
        action.actionLength = remaining;
        for (CarEngineListener listener : new ArrayList<>(listeners)) {
            listener.onMapViewUpdate(routeId, state, action, false);
            listener.onCountUpdate(routeId, remaining);
            listener.onIndexUpdate(routeId, index);
        }
        if (index == last && !arrived) {
            arrived = true;
            NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
            info.setRouteId(routeId);
            info.setOriginalPoint(state.position);
            info.setMatchedPoint(current.pathPoints.get(last));
            info.setDestPoint(current.pathPoints.get(last));
            for (CarEngineListener listener : new ArrayList<>(listeners)) {
                listener.onSpeakTextEvent("已到达目的地附近");
                listener.onArrivedEvent(routeId, info);
                listener.onArrivedSummary(routeId, info);
            }
        }
    }

    private int remainingMeters(int fromIndex) {
        if (route == null) {
            return 0;
        }
        int total = 0;
        for (int i = fromIndex; i + 1 < route.pathPoints.size(); i++) {
            total += distance(route.pathPoints.get(i), route.pathPoints.get(i + 1));
        }
        return total;
    }

    private int distance(LatLng a, LatLng b) {
        int[] result = new int[1];
        calculator.computeDistance(0, 0, a, 0, 0, b, result);
        return result[0];
    }
}
