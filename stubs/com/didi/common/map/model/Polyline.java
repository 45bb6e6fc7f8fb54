// Stand-in for the vendor-neutral map layer's line on the map: type, colour, points and width kept as state.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final int type;
    private final int color;
    private List<LatLng> points;
    private float width;

    public Polyline(PolylineOptions2 options) {
        type = options.type;
        color = options.color;
        points = new ArrayList<>(options.points);
        width = options.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
