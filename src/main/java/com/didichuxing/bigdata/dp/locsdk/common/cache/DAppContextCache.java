/*
 * Shared through the static instance; the volatile field lets a context set on one thread be read
 * on others.
 */
package com.didichuxing.bigdata.dp.locsdk.common.cache;

import android.content.Context;

/**
 * The application context for location SDK parts that run without one handed in; null until the
 * SDK is initialized.
 */
public class DAppContextCache {
    public static final DAppContextCache instance = new DAppContextCache();

    private volatile Context context;

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed, so no activity is held;
        // passing null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
