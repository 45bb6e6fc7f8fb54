// Stand-in for the map SDK's move animation: from the marker's position when it starts to the target.
package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.LatLng;

public class TranslateAnimation extends BaseAnimation {
    private LatLng from;
    private final LatLng to;

    public TranslateAnimation(LatLng to) {
        this.to = to;
    }

    public void setLatLngFrom(LatLng from) {
        this.from = from;
    }

    public LatLng getLatLngFrom() {
        return from;
    }

    public LatLng getLatLngTo() {
        return to;
    }
}
