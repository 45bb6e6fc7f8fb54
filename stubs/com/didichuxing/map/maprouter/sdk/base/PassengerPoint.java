// Stand-in for the map router SDK's passenger point: a passenger's reported location and when it was taken.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.map.outer.model.LatLng;

public class PassengerPoint {
    public LatLng point;
    public long timestamp;

    public PassengerPoint(LatLng point, long timestamp) {
        this.point = point;
        this.timestamp = timestamp;
    }
}
