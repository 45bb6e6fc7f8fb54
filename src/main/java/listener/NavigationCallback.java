package listener;

/**
 * Listener for the navigation controller's guidance events, kept by the controller that takes it
 * (NaviController.setVoiceListener).
 */
public interface NavigationCallback {
}
