package traffic;

import com.didi.map.outer.model.LatLng;

/**
 * One traffic section of a route line: its status and styling, and where it starts and ends
 * (route point indexes and points).
 */
public class LineItem {
    public LatLng point;
    public int status;
    public int color;
    public float width;
    public int style;
    public String label;
    public LatLng startPoint;
    public LatLng endPoint;
    public int startIndex;
    public int endIndex;
}
