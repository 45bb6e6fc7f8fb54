// Stand-in for the business SDK's window-state manager: tells its listeners when the app's windows come to the front (1) or go to the back (2).
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WindowStateManager {
    private static final WindowStateManager INSTANCE = new WindowStateManager();
    private final List<WindowStateApi.StateListener> listeners = new CopyOnWriteArrayList<>();

    private WindowStateManager() {
        BusinessApi.addStateListener(state -> {
            for (WindowStateApi.StateListener l : listeners) {
                l.onStateChanged(state);
            }
        });
    }

    public static WindowStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(WindowStateApi.StateListener listener) {
        BusinessApi.application();
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WindowStateApi.StateListener listener) {
        listeners.remove(listener);
    }
}
