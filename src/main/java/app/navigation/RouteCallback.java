/*
 * Single-method callback that hands a route attach result to its implementer.
 */
package app.navigation;

public interface RouteCallback {
    void onRouteResult(AttachResult result);
}
