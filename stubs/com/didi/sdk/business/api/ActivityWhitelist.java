// Stand-in for the business SDK's activity whitelist: the activity classes the host app lets through page checks.
package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityWhitelist {
    public static final ActivityWhitelist instance = new ActivityWhitelist();

    private final Set<Class<?>> whitelisted = new CopyOnWriteArraySet<>();

    public void add(Class<? extends Activity> type) {
        whitelisted.add(type);
    }

    public boolean isWhitelisted(Activity activity) {
        return activity != null && whitelisted.contains(activity.getClass());
    }
}
