package traffic;

/**
 * A traffic event on the route.
 */
public class TrafficEvent {
}
