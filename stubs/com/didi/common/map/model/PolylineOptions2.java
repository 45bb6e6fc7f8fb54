// Stand-in for the vendor-neutral map layer's line options: type, colour, points and width kept as state.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions2 {
    int type;
    int color;
    List<LatLng> points = new ArrayList<>();
    float width;

    public void setType(int type) {
        this.type = type;
    }

    public void setLineType(int type) {
        this.type = type;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
