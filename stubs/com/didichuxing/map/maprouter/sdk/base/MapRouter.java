// Stand-in for the map router SDK's order router: the trip's step, route points and end point, and the navigation events it is told about (kept as state).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.ArrayList;
import java.util.List;

public class MapRouter {
    private final int tripStep;
    private final List<RoutePoint> routePoints;
    private final WayPoint endPoint;
    private final boolean preOrder;
    private final boolean regionCarpool;
    private boolean navigating;
    private int navStatus;
    private int rerouteCount;

    MapRouter(Builder builder) {
        this.tripStep = builder.tripStep;
        this.routePoints = new ArrayList<>(builder.routePoints);
        this.endPoint = builder.endPoint;
        this.preOrder = builder.preOrder;
        this.regionCarpool = builder.regionCarpool;
    }

    /** The trip's step: 0 going to the pick-up, 1 waiting, 2 on the trip. */
    public int getTripStep() {
        return tripStep;
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }

    public WayPoint getEndPoint() {
        return endPoint;
    }

    public boolean isPreOrder() {
        return preOrder;
    }

    public boolean isRegionCarpool() {
        return regionCarpool;
    }

    public void onNavStarted() {
        navigating = true;
    }

    public void onReroute(int reason) {
        rerouteCount++;
    }

    public void onNavStatus(int reason, int status) {
        navStatus = status;
    }

    public void onNavClosed() {
        navigating = false;
    }

    public static class Builder {
        private int tripStep;
        private final List<RoutePoint> routePoints = new ArrayList<>();
        private WayPoint endPoint;
        private boolean preOrder;
        private boolean regionCarpool;
        private String routeId;
        private int travelType;
        private int statusCode;
        private String appVersion;
        private Object dnsRecord;
        private Object sendCallback;
        private Object param;

        public Builder setRouteId(String routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setTravelType(int travelType) {
            this.travelType = travelType;
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /** The DNS record to send through (the network SDK's type). */
        public Builder setDnsRecord(Object dnsRecord) {
            this.dnsRecord = dnsRecord;
            return this;
        }

        /** The callback that sends the router's messages (the push SDK's type). */
        public Builder setSendCallback(Object sendCallback) {
            this.sendCallback = sendCallback;
            return this;
        }

        /** The router's order parameters. */
        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public MapRouter build() {
            return new MapRouter(this);
        }
    }
}
