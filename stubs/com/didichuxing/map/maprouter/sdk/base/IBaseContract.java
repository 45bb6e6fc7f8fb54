// Stand-in for the map router SDK's trip-stage contract: what the router asks of each stage (route ends, stops, order, trip).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface IBaseContract {
    RoutePoint getStartPoint();

    RoutePoint getEndPoint();

    List<PassWayPoint> getPassWayPoints();

    navorder.ShootFragment getOrderInfo();

    TripInfo getTripInfo();

    String getExtraParams();
}
