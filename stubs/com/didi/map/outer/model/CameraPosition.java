// Stand-in for the map SDK's camera: target, zoom level (b), bearing (c) and tilt (d).
package com.didi.map.outer.model;

public class CameraPosition {
    public final LatLng target;
    public final float b;
    public final float c;
    public final float d;

    public CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.b = zoom;
        this.c = bearing;
        this.d = tilt;
    }

    public LatLng getTarget() {
        return target;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;
        private float tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing, tilt);
        }
    }
}
