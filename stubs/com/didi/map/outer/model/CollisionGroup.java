// Stand-in for the map SDK's collision group: its markers and the route they must avoid kept as state.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.List;

public class CollisionGroup {
    final DidiMap map;
    final CollisionGroupOption option;
    final List<CollisionMarker> markers = new ArrayList<>();
    private final List<List<LatLng>> routes = new ArrayList<>();
    private int collisionRequests;

    public CollisionGroup(DidiMap map, CollisionGroupOption option) {
        this.map = map;
        this.option = option;
    }

    public CollisionMarker addCollisionOverlay(CollisionMarkerOption markerOption) {
        CollisionMarker marker = new CollisionMarker(this, markerOption);
        markers.add(marker);
        return marker;
    }

    public void addRoute4Collision(List<LatLng> route) {
        routes.add(new ArrayList<>(route));
    }

    public void clearRoute4Collision() {
        routes.clear();
    }

    /** Asks the renderer to place the markers again; the stand-in only counts the requests. */
    public void requestCollision() {
        collisionRequests++;
    }

    public void remove() {
        markers.clear();
        routes.clear();
        map.removeCollisionGroup(this);
    }
}
