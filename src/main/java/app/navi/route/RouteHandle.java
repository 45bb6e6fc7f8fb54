package app.navi.route;

/**
 * A navigation module's handle on one route, as its factory creates it.
 */
public interface RouteHandle {
}
