/*
 * Stores the installed version code in private preferences at each start and logs a line when it
 * differs from the stored one. init is meant to run once per start with the application. A first
 * start only stores the code, since nothing was stored before it.
 */
package upgrade;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.business.api.AppLogger;

/**
 * The upgrade monitor: at each start compares the installed version with the one of the last
 * start, so a silent upgrade is noticed and logged once.
 */
public final class UpgradeMonitorInitHelper {

    private static final String PREFS = "upgrade_monitor";
    private static final String KEY_LAST_VERSION = "last_version_code";

    private UpgradeMonitorInitHelper() {
    }

    public static void init(Application app) {
        long current;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            current = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info nothing is read or stored, so the next start still compares
            // against the older value.
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 marks that no code was stored yet.
        long last = prefs.getLong(KEY_LAST_VERSION, -1);
        if (last != current) {
            // Example: stored 120 and installed 121 logs "upgraded from 120 to 121". A downgrade
            // is logged the same way, and a first start (-1) logs nothing.
            if (last >= 0) {
                AppLogger.getInstance().info("UpgradeMonitor", "upgraded from " + last + " to " + current);
            }
            // apply writes in the background; the stored code is what the next start compares
            // against.
            prefs.edit().putLong(KEY_LAST_VERSION, current).apply();
        }
    }
}
