// Stand-in for the map router SDK's via point: a stop on a trip (position, name, address, POI id).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class ViaPointInfo {
    public LatLng latLng;
    public String name;
    public String address;
    public String uid;
}
