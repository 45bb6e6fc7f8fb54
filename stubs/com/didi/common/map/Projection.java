// Stand-in for the vendor-neutral map layer's projection: coordinate to screen point with Web Mercator math.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

public class Projection {
    private final Map map;

    Projection(Map map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return map.toScreen(latLng);
    }
}
