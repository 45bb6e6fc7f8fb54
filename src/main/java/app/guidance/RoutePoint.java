/*
 * Route point extending a named location with an index that defaults to -1, plus a position and an
 * offset.
 */
package app.guidance;

import com.didi.map.outer.model.LatLng;

public class RoutePoint extends NamedLocation {
    public int index = -1;
    public LatLng position;
    public int offset;

    public RoutePoint() {
    }

    /**
     * Position is not copied here.
     */
    public RoutePoint(RoutePoint routePoint) {
        super(routePoint);
        this.offset = routePoint.offset;
        this.index = routePoint.index;
    }
}
