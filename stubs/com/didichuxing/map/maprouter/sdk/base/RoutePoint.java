// Stand-in for the map router SDK's route point: a named location with its pass info and pass mode.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class RoutePoint {
    public LatLng latLng;
    private String name;
    private PassInfo passInfo;
    private int passMode;
    private String poiId;

    public RoutePoint() {
    }

    public RoutePoint(LatLng latLng, String name, String poiId) {
        this.latLng = latLng;
        this.name = name;
        this.poiId = poiId;
    }

    public String getPoiId() {
        return poiId;
    }

    @Override
    public String toString() {
        return "RoutePoint{name=" + name + ", poiId=" + poiId + ", latLng=" + latLng + "}";
    }

    /** What the point is for the trip: its name, type and id. */
    public static class PassInfo {
        public String name;
        public int type;
        public String id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return latLng;
    }

    public PassInfo getPassInfo() {
        return passInfo;
    }

    public int getPassMode() {
        return passMode;
    }
}
