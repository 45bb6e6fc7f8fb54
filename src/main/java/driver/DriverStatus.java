package driver;

/**
 * The driver's state the route engine asks for.
 */
public class DriverStatus {
}
