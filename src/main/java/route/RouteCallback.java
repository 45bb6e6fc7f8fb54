/*
 * A single release hook; what it frees is up to the implementer.
 */
package route;

/**
 * Held by a route for the engine; released when the route is dropped.
 */
public interface RouteCallback {
    void release();
}
