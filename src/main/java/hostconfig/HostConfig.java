package hostconfig;

/**
 * The configuration a navigation host hands to the car-screen engine.
 */
public interface HostConfig {
}
