// Stand-in for the vendor-neutral map layer's projector: scale and screen position.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

public class MapProjector {
    private final Map map;

    MapProjector(Map map) {
        this.map = map;
    }

    /** Screen pixels per metre at the latitude. */
    public double pixelsPerMeter(double latitude) {
        return map.pixelsPerMeter(latitude);
    }

    /** Screen point of a coordinate. */
    public PointF toScreenLocation(LatLng latLng) {
        return map.toScreen(latLng);
    }
}
