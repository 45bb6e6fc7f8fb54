/*
 * Keeps the registered listeners and the subset that has been told of a start, so each listener's
 * start and stop calls pair up.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationProviderApi;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 定位开始/停止状态的分发：每次开始、停止各通知监听者一次。
 */
public final class KfLocateStatusDispatcher {
    private final CopyOnWriteArraySet<LocationProviderApi.LocateStatusListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Listeners that got onLocateStart and no onLocateStop yet.
     */
    private final CopyOnWriteArraySet<LocationProviderApi.LocateStatusListener> started = new CopyOnWriteArraySet<>();

    public void register(LocationProviderApi.LocateStatusListener l) {
        add(l);
    }

    public void add(LocationProviderApi.LocateStatusListener l) {
        if (l != null) {
            // Being a set, it keeps a listener registered twice only once.
            listeners.add(l);
        }
    }

    /** 每个监听者在一次定位过程中只收到一次开始通知，后注册的在下一次 start 时收到。 */
    public void start() {
        for (LocationProviderApi.LocateStatusListener l : listeners) {
            if (started.add(l)) {
                l.onLocateStart();
            }
        }
    }

    public void stop() {
        // Walks a snapshot of started, so removing entries during the loop is allowed. For
        // example, if A and B were started and C was registered afterwards, stop tells only A and
        // B.
        for (LocationProviderApi.LocateStatusListener l : started) {
            started.remove(l);
            l.onLocateStop();
        }
    }
}
