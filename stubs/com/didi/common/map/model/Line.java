// Stand-in for the vendor-neutral map layer's line under its other name: the same state as Polyline.
package com.didi.common.map.model;

public class Line extends Polyline {
    public Line(PolylineOptions2 options) {
        super(options);
    }
}
