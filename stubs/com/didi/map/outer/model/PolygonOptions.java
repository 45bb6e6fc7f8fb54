// Stand-in for the map SDK's polygon options: the short-named options with builder calls that keep this type.
package com.didi.map.outer.model;

import java.util.List;

public class PolygonOptions extends hundredfortysixoawhoap_2 {

    @Override
    public PolygonOptions hundredfortysixebeuzzxc(List<LatLng> points) {
        super.hundredfortysixebeuzzxc(points);
        return this;
    }

    @Override
    public PolygonOptions hundredfortysixivpnrzlze(float zIndex) {
        super.hundredfortysixivpnrzlze(zIndex);
        return this;
    }

    @Override
    public PolygonOptions hundredfortysixcbqpdmuw(int fillColor) {
        super.hundredfortysixcbqpdmuw(fillColor);
        return this;
    }

    @Override
    public PolygonOptions hundredfortysixnrvgrj(float strokeWidth) {
        super.hundredfortysixnrvgrj(strokeWidth);
        return this;
    }

    @Override
    public PolygonOptions hundredfortysixgcpxzktgj(int strokeColor) {
        super.hundredfortysixgcpxzktgj(strokeColor);
        return this;
    }
}
