// Stand-in for the map router's route parameters: the order's sub-type and route id.
package com.didichuxing.map.maprouter.sdk.base;

public class MapRouterParam {
    private String subType;
    private String routeId;

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubType() {
        return subType;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return routeId;
    }
}
