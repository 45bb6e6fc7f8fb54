package app.navigation;

/**
 * Listener of the navigation state set on the guidance manager.
 */
public interface NavStateListener {
}
