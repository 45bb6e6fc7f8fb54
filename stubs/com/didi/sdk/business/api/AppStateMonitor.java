// Stand-in for the business SDK's foreground monitor: counts started activities of the running Application.
package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppStateMonitor {
    public static final int STATE_FOREGROUND = BusinessApi.STATE_FOREGROUND;
    public static final int STATE_BACKGROUND = BusinessApi.STATE_BACKGROUND;

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private final Map<AppStateCallbacks.Listener, BusinessApi.StateListener> wrapped = new ConcurrentHashMap<>();

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    public boolean isForeground() {
        return BusinessApi.foreground();
    }

    public void addStateListener(StateListener listener) {
        BusinessApi.application();
        BusinessApi.addStateListener(listener::onStateChanged);
    }

    public void addListener(AppStateCallbacks.Listener listener) {
        BusinessApi.application();
        BusinessApi.StateListener l = listener::onAppStateChanged;
        wrapped.put(listener, l);
        BusinessApi.addStateListener(l);
    }

    public void removeListener(AppStateCallbacks.Listener listener) {
        BusinessApi.StateListener l = wrapped.remove(listener);
        if (l != null) {
            BusinessApi.removeStateListener(l);
        }
    }
}
