// Stand-in for the business SDK's foreground monitor: tells listeners when the app goes to the foreground (1) or the background (2).
package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();
    private final Map<ForegroundListener, BusinessApi.StateListener> listeners = new ConcurrentHashMap<>();

    public interface ForegroundListener {
        void onForegroundStateChanged(int foregroundState);
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(ForegroundListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        BusinessApi.StateListener l = listener::onForegroundStateChanged;
        listeners.put(listener, l);
        BusinessApi.addStateListener(l);
    }

    public void removeListener(ForegroundListener listener) {
        BusinessApi.StateListener l = listener == null ? null : listeners.remove(listener);
        if (l != null) {
            BusinessApi.removeStateListener(l);
        }
    }
}
