// Stand-in for the destination pin SDK's location record: a fix the pin engine is handed.
package mapparam;

public class VersionUtil {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float bearing;
    public float speed;
    public long time;
    public String provider;
    public double altitude;
    public int coordinateType;
}
