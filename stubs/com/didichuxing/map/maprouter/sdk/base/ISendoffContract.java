// Stand-in for the map router SDK's send-off-stage contract: adds the pass-way point arrivals.
package com.didichuxing.map.maprouter.sdk.base;

public interface ISendoffContract extends INaviContract {
    void arrivedPassPoint(PassWayPoint point);

    void arrivedPassPointFor200(PassWayPoint point, boolean show);
}
