// Stand-in for the map business SDK's app state monitor: tracks foreground/background from the app's activities and tells its listeners.
package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton counting started activities through lifecycle callbacks that init registers once: the
 * state becomes FOREGROUND when the count leaves zero and BACKGROUND when it returns to zero, and
 * each listener is told the new state and the activity's class name.
 */
public class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private int startedActivities;
    private AppState state = AppState.BACKGROUND;

    public enum AppState {
        FOREGROUND, BACKGROUND
    }

    public interface AppStateListener {
        /** The new state and the activity that caused it. */
        default void onAppStateChanged(AppState state, String from) {
            onAppStateChanged(state);
        }

        default void onAppStateChanged(AppState state) {
        }
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    /** Starts watching the application's activities; later calls do nothing. */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    changeState(AppState.FOREGROUND, activity.getClass().getName());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0 && --startedActivities == 0) {
                    changeState(AppState.BACKGROUND, activity.getClass().getName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppState getState() {
        return state;
    }

    public void addListener(AppStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerListener(AppStateListener listener) {
        addListener(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    private void changeState(AppState newState, String from) {
        state = newState;
        for (AppStateListener listener : listeners) {
            listener.onAppStateChanged(newState, from);
        }
    }
}
