package listener;

/**
 * Listener for the navigation controller's state, kept by the controller that takes it
 * (NaviController.setStateListener).
 */
public interface StateListener {
}
