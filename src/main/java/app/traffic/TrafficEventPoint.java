/*
 * Read-only wrapper over a route point from the map library that exposes its coordinate index,
 * shape offset and event id.
 */
package app.traffic;

import com.didi.map.base.TrafficEventRoutePoint;

/**
 * A traffic event ahead on the route: the route point index and offset where it lies, and the key
 * of its icon on the map.
 */
public class TrafficEventPoint {
    public final TrafficEventRoutePoint routePoint;

    public TrafficEventPoint(TrafficEventRoutePoint routePoint) {
        this.routePoint = routePoint;
    }

    public int getSegmentIndex() {
        return routePoint.coorIdx;
    }

    public double getOffset() {
        return routePoint.shapeOffset;
    }

    /** The event id, which names the event's icon. */
    public String getIconKey() {
        // Converts the numeric event id to its decimal string, so id 42 gives the key "42".
        return String.valueOf(routePoint.eventId);
    }
}
