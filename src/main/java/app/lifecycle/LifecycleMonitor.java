/*
 * Logs every activity lifecycle callback at debug level under one tag, through a single shared
 * instance that can be registered as an ActivityLifecycleHub listener. Each callback differs only
 * in the step word it passes to log.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Writes each activity's lifecycle step to the debug log, so the order of the app's pages can be
 * followed.
 */
public class LifecycleMonitor implements ActivityLifecycleHub.ActivityLifecycleListener {

    private static final String TAG = "LifecycleMonitor";
    /**
     * Eagerly built singleton; the class keeps no state, so one listener serves all activities.
     */
    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("created", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("destroyed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log("paused", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("resumed", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log("started", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("stopped", activity);
    }

    private static void log(String step, Activity activity) {
        // Uses the simple class name, e.g. "resumed: MainActivity"; a null activity throws when
        // getClass is called.
        Log.d(TAG, step + ": " + activity.getClass().getSimpleName());
    }
}
