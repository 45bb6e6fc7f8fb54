package app.navigation;

/**
 * Registered with the navigation facade to be asked for the latest location.
 */
public interface LatestLocationListener {
}
