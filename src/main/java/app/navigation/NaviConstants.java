/*
 * Serves only as a namespace; TrafficSegment has no members.
 */
package app.navigation;

/**
 * Navigation constants; TrafficSegment is the route hint (traffic section) the engine reports for a route.
 */
public class NaviConstants {

    public static class TrafficSegment {
    }
}
