// Stand-in for the navigation engine's native route request option struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGRouteRequestOption_t {
    private RGRouteRequestOptionEnum route_scene_type = RGRouteRequestOptionEnum.NEW_ROUTE;

    public void setRoute_scene_type(RGRouteRequestOptionEnum route_scene_type) {
        this.route_scene_type = route_scene_type;
    }
}
