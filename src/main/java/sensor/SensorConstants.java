package sensor;

/**
 * Switches of the sensor trace recording.
 */
public class SensorConstants {
    /** Set by the trace manager's debug mode. */
    public static Boolean debugMode = Boolean.FALSE;
}
