// Stand-in for the business SDK's app event service: keeps the listeners and tells them of foreground/background changes.
package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventServiceProvider {
    private static final AppEventServiceProvider INSTANCE = new AppEventServiceProvider();

    private final CopyOnWriteArrayList<AppEventApi.Listener> listeners = new CopyOnWriteArrayList<>();

    private AppEventServiceProvider() {
        BusinessApi.addStateListener(this::dispatch);
    }

    public static AppEventServiceProvider getInstance() {
        return INSTANCE;
    }

    public void addListener(AppEventApi.Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppEventApi.Listener listener) {
        listeners.remove(listener);
    }

    /** @param state BusinessApi.STATE_FOREGROUND or STATE_BACKGROUND */
    public void dispatch(int state) {
        for (AppEventApi.Listener l : listeners) {
            l.onForegroundStateChanged(state);
        }
    }
}
