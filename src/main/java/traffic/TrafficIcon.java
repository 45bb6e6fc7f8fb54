package traffic;

/**
 * A traffic icon tapped on the traffic bar, handed on to the full-screen listener.
 */
public class TrafficIcon {
}
