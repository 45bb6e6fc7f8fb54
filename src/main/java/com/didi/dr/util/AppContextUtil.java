/*
 * A single static helper in a class with no instances. Because it returns the application context,
 * whoever holds the result doesn't keep an activity or service alive.
 */
package com.didi.dr.util;

import android.content.Context;

/**
 * The application's context for a context the caller holds.
 */
public final class AppContextUtil {
    private AppContextUtil() {
    }

    /** The application context, or the given one when it has none; null for null. */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
