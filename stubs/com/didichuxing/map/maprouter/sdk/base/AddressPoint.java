// Stand-in for the map router SDK's address point: a place of an order (position, name, POI id).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class AddressPoint {
    public LatLng latLng;
    public String name;
    public String uid;

    public AddressPoint(LatLng latLng, String name, String uid) {
        this.latLng = latLng;
        this.name = name;
        this.uid = uid;
    }
}
