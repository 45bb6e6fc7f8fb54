// Stand-in for the location SDK's location point: latitude, longitude and altitude.
package location;

public class LocationPoint {
    public double latitude;
    public double longitude;
    public double altitude;

    public LocationPoint(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
