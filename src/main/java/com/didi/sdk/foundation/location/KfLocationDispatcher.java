/*
 * Holds location callbacks in a copy-on-write set and calls each one, in turn and on the caller's
 * thread, for a new location, an error or a provider status.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationProviderApi;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 把定位结果、错误和状态分发给注册的回调。
 */
public final class KfLocationDispatcher {
    /**
     * Each dispatch walks a snapshot, so a callback may remove itself while it is being called,
     * and adding the same callback twice keeps it once.
     */
    private final CopyOnWriteArraySet<LocationProviderApi.LocationCallback> callbacks = new CopyOnWriteArraySet<>();

    public void add(LocationProviderApi.LocationCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void remove(LocationProviderApi.LocationCallback callback) {
        // Removing a callback that was never added does nothing.
        callbacks.remove(callback);
    }

    public boolean isEmpty() {
        return callbacks.isEmpty();
    }

    public void dispatch(LocationProviderApi.LocationInfo location) {
        for (LocationProviderApi.LocationCallback callback : callbacks) {
            callback.onLocationChanged(location);
        }
    }

    public void dispatchError(int errNo, LocationProviderApi.ErrorInfo info) {
        for (LocationProviderApi.LocationCallback callback : callbacks) {
            callback.onLocationError(errNo, info);
        }
    }

    public void dispatchStatus(String provider, int status, String desc) {
        for (LocationProviderApi.LocationCallback callback : callbacks) {
            callback.onStatusUpdate(provider, status, desc);
        }
    }
}
