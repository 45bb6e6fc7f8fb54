// Stand-in for the vendor-neutral map layer's bounding box: south-west (min) and north-east (max) corners.
package com.didi.common.map.model;

public class LatLngBounds2 {
    public final LatLng southwest;
    public final LatLng northeast;
    public final LatLng min;
    public final LatLng max;

    public LatLngBounds2(LatLng southwest, LatLng northeast) {
        this.southwest = this.min = southwest;
        this.northeast = this.max = northeast;
    }

    public static class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds2 build() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds2(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
