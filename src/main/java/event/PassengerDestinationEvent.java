/*
 * An immutable event holding the new destination and the route type as given; the constructor
 * checks neither, so a null carrier reaches every receiver.
 */
package event;

import navmodel.MarkerCarrier;

/**
 * The passenger changed the destination: the new destination and the route type to plan with.
 */
public class PassengerDestinationEvent {
    private final MarkerCarrier carrier;
    private final int routeType;

    public PassengerDestinationEvent(MarkerCarrier carrier, int routeType) {
        this.carrier = carrier;
        this.routeType = routeType;
    }

    public MarkerCarrier getCarrier() {
        return carrier;
    }

    public int getRouteType() {
        return routeType;
    }
}
