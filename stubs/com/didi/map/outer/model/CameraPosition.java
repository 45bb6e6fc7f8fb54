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

    public static Builder hundredfortysixrvseh() {
        return new Builder();
    }

    public static class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;
        private float tilt;

        public Builder hundredfortysixrvseh(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zenmetec(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder hundredfortysixvfqscxo(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder hundredfortysixshtdnzvw(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition hundredfortysixebeuzzxc() {
            return new CameraPosition(target, zoom, bearing, tilt);
        }
    }
}
