// Stand-in for the map renderer's label on a route (the multi-route ETA bubble text): plain data.
package com.didi.map.base;

public class TextLableOnRoute {
    public int type;
    public String name;
    public int diffDistance;
    public int diffTrafficLights;
    public long routeID;
    public String chargeInfo;
}
