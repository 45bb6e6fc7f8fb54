package traffic;

/**
 * One traffic-time entry of a route answer; the route event parser keeps only how many there are.
 */
public class TrafficTime {
}
