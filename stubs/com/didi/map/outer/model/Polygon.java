// Stand-in for the map SDK's polygon: a polygon on a DidiMap whose points, colours and stroke width are kept as state.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.List;

public class Polygon extends hundredfortysixhrveua_2 {
    private final hundredfortysixoawhoap_2 options;

    public Polygon(DidiMap map, hundredfortysixoawhoap_2 options) {
        super(map, options);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return hundredfortysixrvseh();
    }

    /** Sets the stroke width. */
    public void hundredfortysixulwlcj(float strokeWidth) {
        options.strokeWidth = strokeWidth;
    }

    public void remove() {
        hundredfortysixxjszjwu();
    }
}
