/*
 * Caches the latest location together with the time it was saved. get returns it even when stale,
 * so freshness is judged only by isValid.
 */
package com.didi.sdk.foundation.location;

import androidx.annotation.Nullable;

/**
 * 内存中最近一次定位结果；超过有效期（一次前台轮询间隔）后无效。
 */
public final class KfLocationInMemory {
    public static final long VALID_MS = LocationServiceProviderImpl.FOREGROUND_LOC_INTERVAL;

    private volatile KfLocation location;
    /**
     * Volatile, so a reader on another thread sees the latest written value.
     */
    private volatile long savedAt;

    public void set(KfLocation location) {
        this.location = location;
        savedAt = System.currentTimeMillis();
    }

    @Nullable
    public KfLocation get() {
        return location;
    }

    public void clear() {
        // Leaves savedAt as it is, since isValid is false anyway while location is null.
        location = null;
    }

    public boolean isValid() {
        // A location stays valid for strictly less than VALID_MS after the last set.
        return location != null && System.currentTimeMillis() - savedAt < VALID_MS;
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }
}
