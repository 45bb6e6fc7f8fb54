// Stand-in for the map SDK's polygon options (the base that PolygonOptions extends): points, colours, stroke width and order.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class BasePolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float zIndex;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public BasePolygonOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public BasePolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public BasePolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public BasePolygonOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public BasePolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
