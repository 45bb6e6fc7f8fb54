/*
 * Wraps a single RoutePoint in a final field, so the wrapper can't be pointed at another point
 * later.
 */
package section;

import app.guidance.RoutePoint;

/**
 * A point the route must pass (a via point) between start and end.
 */
public class RouteSectionPoint {
    public final RoutePoint routePoint;

    public RouteSectionPoint(RoutePoint routePoint) {
        this.routePoint = routePoint;
    }
}
