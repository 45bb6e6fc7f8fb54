// Stand-in for the navigation engine's native GPS point as the engine takes and matches it struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGGPSPoint_t {
    private RGMapRoutePoint_t routeMapPos = new RGMapRoutePoint_t();
    private float heading;
    private float locationAccuracy;
    private float velocity;
    private int timestamp;
    private int source;
    private int gpsProvider;
    private float flpBearing;
    private float flpConfidence;
    private int flpStatus;
    private int vdrConf;

    public RGMapRoutePoint_t getRouteMapPos() {
        return routeMapPos;
    }

    /**
     * Keeps the passed object itself, while SWIG copies the struct, so later edits to the argument
     * show here.
     */
    public void setRouteMapPos(RGMapRoutePoint_t routeMapPos) {
        this.routeMapPos = routeMapPos;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(float locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setGpsProvider(int gpsProvider) {
        this.gpsProvider = gpsProvider;
    }

    public void setFlpBearing(float flpBearing) {
        this.flpBearing = flpBearing;
    }

    public void setFlpConfidence(float flpConfidence) {
        this.flpConfidence = flpConfidence;
    }

    public void setFlpStatus(int flpStatus) {
        this.flpStatus = flpStatus;
    }

    public void setVdrConf(int vdrConf) {
        this.vdrConf = vdrConf;
    }
}
