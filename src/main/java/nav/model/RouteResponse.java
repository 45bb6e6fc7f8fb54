/*
 * Plain route result holding status, timing and distance values. Its point, waypoint and step
 * lists start empty rather than null, and each Step holds one instruction's text, road, distance
 * and duration.
 */
package nav.model;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteResponse {
    public String status;
    public long timestamp;
    public long totalDistance;
    public String routeId;
    public long distance;
    public long elapsed;

    public List<LatLng> points = new ArrayList<>();
    public List<LatLng> waypoints = new ArrayList<>();
    public List<Step> steps = new ArrayList<>();

    public static class Step {
        public String instruction;
        public String roadName;
        public long distance;
        public long duration;
    }
}
