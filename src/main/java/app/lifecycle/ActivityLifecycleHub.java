/*
 * Fans out the platform's activity lifecycle callbacks to one shared, static queue of listeners.
 * Callers add listeners with addListener at any time; register installs a single callback object
 * on the Application, and its methods walk the queue in insertion order, calling the matching
 * listener method. Because the queue is concurrent, adding a listener while an event is being
 * dispatched does not throw, and the new listener may or may not see that event.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ActivityLifecycleHub {
    /**
     * Public and static, so every caller shares one queue; duplicates are kept, and a listener
     * added twice is called twice per event.
     */
    public static Queue<ActivityLifecycleListener> listeners = new ConcurrentLinkedQueue<>();

    public static void addListener(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    // Forwards the application's activity lifecycle events to every registered listener,
    // then registers the built-in monitor.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void register(final Application application) {
        // Each call to register installs another callback and appends the monitor again, so
        // calling it twice delivers every event twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // getListeners returns a raw Queue, hence the cast on each element; iteration
                // follows insertion order.
                Iterator iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    ((ActivityLifecycleListener) iterator.next()).onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Iterator iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    ((ActivityLifecycleListener) iterator.next()).onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Iterator iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    ((ActivityLifecycleListener) iterator.next()).onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Iterator iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    ((ActivityLifecycleListener) iterator.next()).onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Iterator iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    ((ActivityLifecycleListener) iterator.next()).onActivityStopped(activity);
                }
            }

            // The listener interface has no save-state method, so this event is not forwarded.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Iterator iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    ((ActivityLifecycleListener) iterator.next()).onActivityDestroyed(activity);
                }
            }
        });
        // The monitor is added after the callback is installed, so it runs after any listeners
        // that were added before this point.
        addListener(LifecycleMonitor.getInstance());
    }

    public static Queue getListeners() {
        return listeners;
    }

    public interface ActivityLifecycleListener {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityDestroyed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }
}
