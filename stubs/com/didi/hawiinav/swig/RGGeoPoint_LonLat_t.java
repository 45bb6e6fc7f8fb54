// Stand-in for the navigation engine's native lon/lat point struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGGeoPoint_LonLat_t {
    private double lng;
    private double lat;

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
