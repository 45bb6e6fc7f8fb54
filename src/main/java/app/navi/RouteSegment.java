/*
 * A plain record of one traffic segment: its start and end indexes, their coordinates, its length,
 * status and flag.
 */
package app.navi;

import com.didi.map.outer.model.LatLng;

/**
 * A traffic segment of a parsed route: its point range, length and status.
 */
public class RouteSegment {
    public int startIndex;
    public int endIndex;
    public int length;
    public LatLng startPoint;
    public LatLng endPoint;
    public int status;
    public int flag;
}
