// Stand-in for the map POI-select SDK's location fix model: the fields of a device fix it is fed.
package locationdata;

public class LocationData {
    public double longitude;
    public double latitude;
    public float accuracy;
    public float bearing;
    public float speed;
    public long time;
    public String provider;
    public double altitude;
    public int coordinateType;
}
