// Stand-in for the map engine's "why this route" icon: where it stands on the route and what it explains.
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class ReasonForUnreasonableRouteIconParam {
    public int type;
    public int trafficRegulationsType;
    public int coorIndex;
    public double shapeOffset;
    public LatLng actualLocation;
    public float iconAngle;
    public long reasonID;
    public boolean oneTheRoute;
    public String routeId;
    public List<Long> linkList;
}
