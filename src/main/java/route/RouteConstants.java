package route;

/**
 * Route callbacks of the navigation contract.
 */
public class RouteConstants {

    /** Handed with a route refresh. */
    public interface RefreshRouteCallback {
    }
}
