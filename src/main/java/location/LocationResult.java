/*
 * A plain mutable holder; every field stays zero until the caller fills it.
 */
package location;

/**
 * A GPS fix handed to the route engine.
 */
public class LocationResult {
    public double longitude;
    public double latitude;
    public float accuracy;
    public double altitude;
    public float bearing;
    public float verticalAccuracy;
}
