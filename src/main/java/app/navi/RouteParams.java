package app.navi;

import app.navigation.AttachResult;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Mutable holder with public fields and no validation. Only data has an explicit initial value,
 * null.
 */
public class RouteParams {
    public int index;
    public byte[] data = null;
    public float zoom;
    public AttachResult listener;
    public LatLng endPoint;
    public int mode;
    public LatLng startPoint;
    public List<LatLng> points;
    public float heading;
    public String name;
    /** The car's speed and location accuracy when the request was made, and the plan it was made for. */
    public float speed;
    public int accuracy;
    public app.navi.route.DetectCallback planParam;

    /** The plan's query with the car's location appended (lng,lat,heading,speed,accuracy). */
    public String buildUrl(String url) {
        if (url == null || startPoint == null) {
            return url;
        }
        return url + "&loc=" + startPoint.longitude + "," + startPoint.latitude + "," + heading + "," + speed + "," + accuracy;
    }
}
