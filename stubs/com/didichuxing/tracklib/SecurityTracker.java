// Stand-in for the trip-safety tracking SDK's tracker: one per process, holding the application context.
package com.didichuxing.tracklib;

import android.content.Context;

import com.didi.sdk.business.api.ContextHolder;

public class SecurityTracker {
    private static final SecurityTracker INSTANCE = new SecurityTracker();

    public static Object getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }
}
