// Stand-in for the map SDK's polygon: a polygon on a DidiMap whose points, colours and stroke width are kept as state.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class Polygon extends BasePolygon {
    private final BasePolygonOptions options;

    public Polygon(DidiMap map, BasePolygonOptions options) {
        super(map, options);
        this.options = options;
    }

    /** Sets the stroke width. */
    public void setStrokeWidth(float strokeWidth) {
        options.strokeWidth = strokeWidth;
    }
}
