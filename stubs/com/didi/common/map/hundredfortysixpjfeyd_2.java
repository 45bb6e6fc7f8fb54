// Stand-in for the vendor-neutral map layer's projector under its short name: scale and screen position.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

public class hundredfortysixpjfeyd_2 {
    private final Map map;

    hundredfortysixpjfeyd_2(Map map) {
        this.map = map;
    }

    /** Screen pixels per metre at the latitude. */
    public double hundredfortysixrvseh(double latitude) {
        return map.pixelsPerMeter(latitude);
    }

    /** Screen point of a coordinate. */
    public PointF hundredfortysixshtdnzvw(LatLng latLng) {
        return map.toScreen(latLng);
    }
}
