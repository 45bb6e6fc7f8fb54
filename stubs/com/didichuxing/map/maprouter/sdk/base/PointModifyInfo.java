// Stand-in for the map router SDK's point change: a new pickup point, or (with the server's update type) a new destination.
package com.didichuxing.map.maprouter.sdk.base;

public class PointModifyInfo {
    public final RoutePoint point;
    public final int updateType;
    public final boolean destination;

    public PointModifyInfo(RoutePoint point) {
        this.point = point;
        this.updateType = 0;
        this.destination = false;
    }

    public PointModifyInfo(RoutePoint point, int updateType) {
        this.point = point;
        this.updateType = updateType;
        this.destination = true;
    }
}
