// Stand-in for the navigation engine's native geo point struct: longitude and latitude in degrees.
package com.didi.hawiinav.swig;

public class RGGeoPoint_t {
    private double lng;
    private double lat;

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
