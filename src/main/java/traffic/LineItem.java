/*
 * Public, changeable fields that describe one route-line section; nothing in this class computes
 * or checks them.
 */
package traffic;

import com.didi.map.outer.model.LatLng;

/**
 * One traffic section of a route line: its status and styling, and where it starts and ends
 * (route point indexes and points, with the offsets along those segments).
 */
public class LineItem {
    public LatLng point;
    public int status;
    public int color;
    public float width;
    public int style;
    public String label;
    /**
     * Start and end points begin at (0,0) instead of null, so reading them never needs a null
     * check. All the number fields begin at 0.
     */
    public LatLng startPoint = new LatLng(0, 0);
    public LatLng endPoint = new LatLng(0, 0);
    public int startIndex;
    public int endIndex;
    public int lineType;
    public int statusCode;
    public int beginShapeOffset;
    public int endShapeOffset;
    public float beginRatio;
    public float endRatio;
    public int eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coordinateStart;
    public int coordinateEnd;
    public int index;
    public int order;
    public int routeIndex;
    public int flag;
}
