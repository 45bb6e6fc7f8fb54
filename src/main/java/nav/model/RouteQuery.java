/*
 * Plain mutable query holder: origin, destination and waypoint strings, plus mode, city and an
 * enabled flag.
 */
package nav.model;

public class RouteQuery {
    public String origin;
    public String destination;
    public String waypoint;
    public int mode;
    public String city;
    public boolean enabled;

    public RouteQuery() {
    }
}
