/*
 * Route request inputs with explicit defaults: bearing starts at -1, every other number at 0, and
 * token is an empty string.
 */
package nav.model;

public class RouteRequest {
    public double startLat = 0;
    public double startLng = 0;
    public double endLat = 0;
    public int routeType = 0;
    public float bearing = -1;
    public float speed = 0;
    public long timestamp = 0;
    public String token = "";
    public boolean avoidHighway = false;
    public long deadline = 0;

    public RouteRequest() {
    }
}
