/*
 * A mutable holder. The route id, overlay type and visibility are fixed at construction. The ETA,
 * distance, toll and label fields are public and are set afterwards by whatever code fills the
 * overlay.
 */
package overlay;

/**
 * A route drawn on the map: which route, its overlay type and visibility, and the ETA texts shown
 * on it.
 */
public class RouteOverlay {
    public final long routeId;
    public final int overlayType;
    public final boolean visible;
    public String etaText;
    public String distanceText;
    public long etaSeconds;
    public String routeTag;
    public String routeName;
    public long eta;
    public int distance;
    public int tollFee;

    public RouteOverlay(long routeId, int overlayType, boolean visible) {
        this.routeId = routeId;
        this.overlayType = overlayType;
        this.visible = visible;
    }

    /** A route of the engine's route list, shown, with its tag and name. */
    public RouteOverlay(long routeId, String routeTag, String routeName) {
        // Routes from the route list always get overlay type 0 and start visible.
        this(routeId, 0, true);
        this.routeTag = routeTag;
        this.routeName = routeName;
    }
}
