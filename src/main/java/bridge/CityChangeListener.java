package bridge;

/**
 * Told when the driver's city changes.
 */
public interface CityChangeListener {
}
