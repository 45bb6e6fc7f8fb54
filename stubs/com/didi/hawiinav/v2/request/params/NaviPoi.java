// Stand-in for the navigation SDK's request point: location, name, POI id and address.
package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

public class NaviPoi {
    public LatLng point;
    public String name;
    public String uid;
    public String address;
}
