package navinfo;

/**
 * A navigation data point handed to the host's data listener.
 */
public class DataPoint {
}
