/*
 * Plain holder; a fresh instance points at index 0 with offset 0.
 */
package app.navigation3;

/**
 * Where the car snaps onto a route: the route point index and the offset past it.
 */
public class SnapResult {
    public int index;
    public double shapeOffset;
}
