// Stand-in for the business SDK's activity registry: the pages that registered themselves, so they can all be closed at once.
package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every registered page that is still open. */
    public void finishAll() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(activities);
        }
        for (Activity a : all) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
