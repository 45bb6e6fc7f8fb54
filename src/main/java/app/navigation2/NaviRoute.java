package app.navigation2;

/**
 * A route parsed from a route response, wrapping the guidance route it was built from.
 */
public class NaviRoute {
    /** The guidance route (the guidance package's route type). */
    public final Object route;

    public NaviRoute(Object route) {
        this.route = route;
    }
}
