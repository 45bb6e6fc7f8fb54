// Stand-in for the map router SDK's pass-way point: a stop on the route with name, POI, address, location and stop id.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class PassWayPoint {
    public String name;
    public String poiId;
    public String address;
    public LatLng latLng;
    public int stopId;

    public PassWayPoint(String name, String poiId, String address, LatLng latLng, int stopId) {
        this.name = name;
        this.poiId = poiId;
        this.address = address;
        this.latLng = latLng;
        this.stopId = stopId;
    }

    @Override
    public String toString() {
        return "PassWayPoint{name=" + name + ", poiId=" + poiId + ", stopId=" + stopId + ", latLng=" + latLng + "}";
    }
}
