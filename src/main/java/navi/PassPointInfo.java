/*
 * Public fields that default to index 0 and passed false until filled in.
 */
package navi;

/**
 * A waypoint of the route reached by the car: its index among the waypoints and whether it is
 * passed.
 */
public class PassPointInfo {
    public int index;
    public boolean passed;
}
