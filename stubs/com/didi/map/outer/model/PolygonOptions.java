// Stand-in for the map SDK's polygon options: the base options with builder calls that keep this type.
package com.didi.map.outer.model;

import java.util.List;

public class PolygonOptions extends BasePolygonOptions {

    @Override
    public PolygonOptions addAll(List<LatLng> points) {
        super.addAll(points);
        return this;
    }

    @Override
    public PolygonOptions zIndex(float zIndex) {
        super.zIndex(zIndex);
        return this;
    }

    @Override
    public PolygonOptions fillColor(int fillColor) {
        super.fillColor(fillColor);
        return this;
    }

    @Override
    public PolygonOptions strokeWidth(float strokeWidth) {
        super.strokeWidth(strokeWidth);
        return this;
    }

    @Override
    public PolygonOptions strokeColor(int strokeColor) {
        super.strokeColor(strokeColor);
        return this;
    }
}
