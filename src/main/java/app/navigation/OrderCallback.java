package app.navigation;

/**
 * Callback of the order the guidance runs for.
 */
public interface OrderCallback {
}
