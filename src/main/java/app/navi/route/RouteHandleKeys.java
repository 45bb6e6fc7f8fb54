/*
 * Keeps the active module's key in one mutable static field, which is zero until set.
 */
package app.navi.route;

/**
 * Which registered navigation module is active: its navigation type key.
 */
public class RouteHandleKeys {
    public static int defaultKey;
}
