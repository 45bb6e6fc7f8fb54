// TODO stand-in comment
package com.didichuxing.map.maprouter.sdk.base;

public class RoutePoint {

    public Object getName() { // ret?
        return null;
    }

    public Object getLocation() { // ret?
        return null;
    }

    public Object getPassInfo() { // ret?
        return null;
    }

    public Object getPassMode() { // ret?
        return null;
    }

    public com.didi.common.map.model.LatLng latLng;
}
