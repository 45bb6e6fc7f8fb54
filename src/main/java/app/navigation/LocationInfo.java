/*
 * Mutable coordinate holder; longitude and latitude start at zero, and kind defaults to zero.
 */
package app.navigation;

public class LocationInfo {
    public double longitude = 0;
    public double latitude = 0;
    public int kind;
}
