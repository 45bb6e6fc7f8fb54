// Stand-in for the map router SDK's route stop: a pass-way stop with id, name, location, type, sequence and whether it was verified or passed.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.map.outer.model.LatLng;

public class RouteStop {
    public String stopId;
    public String stopName;
    public LatLng location;
    public int stopType;
    public int stopSeq;
    public String description;
    public boolean verified;
    public boolean passed;

    public RouteStop(String stopId, String stopName, LatLng location, int stopSeq) {
        this.stopId = stopId;
        this.stopName = stopName;
        this.location = location;
        this.stopSeq = stopSeq;
    }
}
