// Stand-in for the vendor-neutral map layer's polygon shape: its outline points.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonShape {
    private final List<LatLng> points;

    public PolygonShape(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
