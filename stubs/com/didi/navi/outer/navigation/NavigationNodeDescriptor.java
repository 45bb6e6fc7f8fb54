// Stand-in for the navigation SDK's route node (pass point, matched point or destination) description.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationNodeDescriptor {
    public int geoIndex;
    public LatLng geoCoordinate;
    public int innerIndex;
    public boolean passThrough;
    public LatLng position;
    public String passAllName;
    public int passPointType;
    public int passPointDistance;
    public int routeIndex;
    public int passIndex;
    public int pointIndex;
    public LatLng latLng;
    public int shapeIndex;
    public LatLng point;
    public double offset;
    // The same node under the SDK's short names: position, route point index and label.
    public LatLng a;
    public int b;
    public String c;
}
