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

    public RouteOverlay(long routeId, int overlayType, boolean visible) {
        this.routeId = routeId;
        this.overlayType = overlayType;
        this.visible = visible;
    }
}
