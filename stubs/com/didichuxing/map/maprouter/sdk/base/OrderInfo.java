// Stand-in for the map router SDK's order info handed to a stage's business presenter: the order's points and what the presenter reports back, kept as state.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.navi.core.model.NavSpeedInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
    public String orderId;
    public WayPoint startPoint;
    public WayPoint endPoint;
    public final List<WayPoint> wayPoints = new ArrayList<>();
    public String mapCustomConfig;
    public boolean passWay;
    public boolean preOrder;
    public String passengerKey;
    public String passengerExtra;
    public String routeParams;
    public int leftDistance = -1;
    public NavSpeedInfo speedInfo;
    public String startInfo;
    public boolean localNavStarted;
    public boolean navClosed;
    public String arrivedOrderId;
    public int renderType;
    public int approachType;

    public WayPoint getStartPoint() {
        return startPoint;
    }

    public WayPoint getEndPoint() {
        return endPoint;
    }

    public List<WayPoint> getWayPoints() {
        return wayPoints;
    }

    public String getMapCustomConfig() {
        return mapCustomConfig;
    }

    public boolean isPassWay() {
        return passWay;
    }

    public boolean isPreOrder() {
        return preOrder;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public void setSpeedInfo(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public void onLocalNavStarted() {
        localNavStarted = true;
    }

    public void onNavClosed() {
        navClosed = true;
    }

    public void notifyArriveDest(String orderId) {
        arrivedOrderId = orderId;
    }

    public void reportRender(int renderType, int approachType) {
        this.renderType = renderType;
        this.approachType = approachType;
    }
}
