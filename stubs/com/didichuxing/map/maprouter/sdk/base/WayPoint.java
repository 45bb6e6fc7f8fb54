// Stand-in for the map router SDK's way point: location, names, POI id and address, title and icon.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class WayPoint {
    public LatLng location;
    public String name;
    public String uid;
    public String title;
    public Object icon;
    public String poiId;
    public String poiName;
    public String poiAddress;
}
