/*
 * init must run once per process before isFirstLaunch is read; until then isFirstLaunch answers
 * false.
 */
package guide;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The newcomer's order-taking guide: counts the app's starts, so the guide knows whether this
 * is the driver's first one.
 */
public final class NewbieGuideInitHelper {

    private static final String PREFS = "newbie_guide";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private static volatile boolean firstLaunch;

    private NewbieGuideInitHelper() {
    }

    public static void init(Application app) {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_LAUNCH_COUNT, 0);
        // A stored count of 0 means no earlier start: the first init sets true and stores 1, and
        // every later one sees 1 or more and sets false.
        firstLaunch = count == 0;
        prefs.edit().putInt(KEY_LAUNCH_COUNT, count + 1).apply();
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }
}
