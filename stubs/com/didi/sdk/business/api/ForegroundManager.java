// Stand-in for the business SDK's foreground manager: tells registered listeners when the app goes to the foreground or background.
package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundManager {
    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private final CopyOnWriteArrayList<ForegroundState.ForegroundStateListener> listeners = new CopyOnWriteArrayList<>();

    private ForegroundManager() {
        BusinessApi.addStateListener(state -> {
            for (ForegroundState.ForegroundStateListener l : listeners) {
                l.onForegroundStateChanged(state);
            }
        });
    }

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void registerForegroundListener(ForegroundState.ForegroundStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterForegroundListener(ForegroundState.ForegroundStateListener listener) {
        listeners.remove(listener);
    }
}
