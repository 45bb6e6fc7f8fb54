// TODO stand-in comment
package com.didichuxing.map.maprouter.sdk.base;

public class MapRouter {

    private boolean regionCarpool;

    private boolean preOrder;

    private java.util.List<com.didichuxing.map.maprouter.sdk.base.RoutePoint> routePoints;

    private double tripStep;

    public static class Builder {
    
    private int statusCode;

    public void setStatusCode(int i) { // ret?
        this.statusCode = i;
    }
}

    public double getTripStep() { // ret?
        return tripStep;
    }

    public java.util.List<com.didichuxing.map.maprouter.sdk.base.RoutePoint> getRoutePoints() {
        return routePoints;
    }

    public Object getEndPoint() { // ret?
        return null;
    }

    public boolean isPreOrder() {
        return preOrder;
    }

    public boolean isRegionCarpool() {
        return regionCarpool;
    }

    public void onNavStarted() { // ret?
        
    }

    public void onReroute(int i) { // ret?
        
    }

    public void onNavStatus(int i, int i2) { // ret?
        
    }

    public void onNavClosed() { // ret?
        
    }
}
