/*
 * Every getInstance call passes the application to the manager's init before returning it, so
 * callers always get a manager that has been handed the application. AppStateListener only renames
 * the manager's StateListener.
 */
package app.config8;

/**
 * The app's foreground/background state under the name its listeners use: the activity lifecycle
 * manager, tracking the application's activities from the first lookup on.
 */
public final class App {

    /** Hears the app go to the foreground (1) or the background (2). */
    public interface AppStateListener extends ActivityLifecycleManager.StateListener {
    }

    private App() {
    }

    public static ActivityLifecycleManager getInstance() {
        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        manager.init(AppHelper.getApplication());
        return manager;
    }
}
