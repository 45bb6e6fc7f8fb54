/*
 * Answers app-level questions from platform services: whether a process of this app is in the
 * foreground, the installed version code and name, and whether an emergency message is blocked or
 * visible. EmergencyPolicy's visibility reuses the foreground check, and Checks holds one shared
 * policy instance.
 */
package com.didi.sdk.tools.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

/**
 * App-level checks: version, foreground state and how emergency messages may be shown.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** True when one of this app's processes is in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager and a missing process list both count as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the foreground importance counts, not visible; the prefix match also accepts
            // this app's extra processes named after the package, such as pkg:remote.
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.processName != null && p.processName.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static final class AppVersionUtil {
        private AppVersionUtil() {
        }

        /**
         * Looks up this app's own package with no extra flags; a failed lookup gives null.
         */
        private static PackageInfo info(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @SuppressWarnings("deprecation")
        public static int getVersionCode(Context context) {
            PackageInfo info = context == null ? null : info(context);
            // A null context or a failed lookup gives 0 here and "" below, never null.
            return info == null ? 0 : info.versionCode;
        }

        public static String getVersionName(Context context) {
            PackageInfo info = context == null ? null : info(context);
            return info == null || info.versionName == null ? "" : info.versionName;
        }
    }

    public static final class Checks {
        private Checks() {
        }

        /**
         * One shared instance, which holds no state; the field carries the class's own name, which
         * Java allows.
         */
        public static final EmergencyPolicy EmergencyPolicy = new EmergencyPolicy();
    }

    /** Whether an emergency message can reach the driver. */
    public static final class EmergencyPolicy {
        /** Blocked when the app's notifications are turned off. */
        public boolean isBlocked(Context context) {
            // A null context reads as not blocked.
            return context != null && !NotificationManagerCompat.from(context).areNotificationsEnabled();
        }

        /** Visible while the app is in the foreground. */
        public boolean isVisible(Context context) {
            return isAppOnForeground(context);
        }
    }
}
