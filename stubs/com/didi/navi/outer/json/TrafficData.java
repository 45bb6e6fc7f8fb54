// Stand-in for the navigation SDK's traffic update: the routes' traffic and the traffic event data.
package com.didi.navi.outer.json;

import java.util.List;

public class TrafficData {
    /** Traffic per route (the navigation engine's route model). */
    @SuppressWarnings("rawtypes")
    public List routeList;
    public boolean hasEvent;
    public byte[] eventData;
}
