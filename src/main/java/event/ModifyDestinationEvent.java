/*
 * An immutable event: the new point and extra are fixed at construction and can be read either
 * from the public final fields or the matching getters.
 */
package event;

import navmodel.MarkerCarrier;

/**
 * The passenger changed the point the driver heads to: the new point and the route request's extra.
 */
public class ModifyDestinationEvent {
    public final MarkerCarrier newPoint;
    public final String extra;

    public ModifyDestinationEvent(MarkerCarrier newPoint, String extra) {
        this.newPoint = newPoint;
        this.extra = extra;
    }

    public MarkerCarrier getNewPoint() {
        return newPoint;
    }

    public String getExtra() {
        return extra;
    }
}
