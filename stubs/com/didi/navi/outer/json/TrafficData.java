// Stand-in for the navigation SDK's traffic update: the routes' traffic and the traffic event data.
package com.didi.navi.outer.json;

import java.util.List;

public class TrafficData {
    /** Traffic per route (the navigation engine's route model). */
    @SuppressWarnings("rawtypes")
    public List routeList;
    public boolean hasEvent;
    public byte[] eventData;
    /** Traffic of the guided route, as the server sent it, and its time. */
    public byte[] data;
    public long dataTime;
    /** ETA of each remaining waypoint and of the destination, and their time. */
    public List<Integer> etas;
    public long etaTime;
    /** Milliseconds until the next pushed packet. */
    public int nextInterval;
}
