package app.navigation;

/**
 * The navigation SDK bridge's shared types.
 */
public class NavConstants {

    /** Told when a route calculation finishes. */
    public interface CalculateRouteCallback {
    }
}
