// Stand-in for the map SDK's polygon options under its short name: points, colours, stroke width and order.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class hundredfortysixoawhoap_2 {
    final List<LatLng> points = new ArrayList<>();
    float zIndex;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public hundredfortysixoawhoap_2 hundredfortysixebeuzzxc(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public hundredfortysixoawhoap_2 hundredfortysixivpnrzlze(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public hundredfortysixoawhoap_2 hundredfortysixcbqpdmuw(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public hundredfortysixoawhoap_2 hundredfortysixnrvgrj(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public hundredfortysixoawhoap_2 hundredfortysixgcpxzktgj(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
