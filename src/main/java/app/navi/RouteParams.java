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
}
