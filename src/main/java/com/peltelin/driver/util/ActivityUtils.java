/*
 * Static helpers that read Android process, task and configuration state: whether the app's own
 * process is at foreground importance, whether an Activity is gone, whether a named activity class
 * is at the top of the running task, and forcing the font scale back to 1.0. The foreground and
 * top-activity checks both get the ActivityManager through the application singleton's context, so
 * that singleton must already be set up. No state is kept between calls.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.MineTorApplication;

import java.util.List;

public final class ActivityUtils {
    /**
     * App 是否在前台
     *
     * @return true 在前台
     */
    public static boolean isAppInForeground() {
        Context context = MineTorApplication.getInstance().getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses
                    = activityManager.getRunningAppProcesses();

            // A null process list is treated as not in the foreground.
            if (appProcesses == null) {
                return false;
            }

            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process whose name equals the package name counts, so a separately
                // named extra process is ignored. Any importance other than IMPORTANCE_FOREGROUND,
                // such as visible, gives false.
                if (appProcess.processName.equals(packageName) &&
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * activity是否被销毁
     *
     * @return True, if the {@link Activity#isFinishing()} or
     * {@link Activity#isDestroyed()} has been
     * executed, signifying that the {@link Activity} is no longer visible.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity is reported as destroyed, so callers can guard UI work with this one
        // check.
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * 重置系统字体为标准大小
     */
    public static Resources resetFontScale(Resources resources) {
        if (resources == null) {
            return resources;
        }
        try {
            final Configuration configuration = resources.getConfiguration();
            // Nothing is written when the scale is already 1.0. A scale of 1.3, for example, goes
            // on to be reset.
            if (configuration == null || configuration.fontScale == 1.0f) {
                return resources;
            }

            // The Configuration returned by getConfiguration is changed in place and pushed back.
            // The same Resources instance is returned on every path, including when an exception
            // occurs.
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return resources;
        } catch (Exception e) {
            return resources;
        }
    }

    /**
     * 通过 Activity 类名判断页面是否处于栈顶可见状态
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isActivityVisible(@NonNull String activityName) {

        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) MineTorApplication.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            String currentActivity = null;
            if (null != activityManager) {
                // Only one task is requested. An empty list makes get(0) throw, and the catch
                // turns that into false. getClassName is the fully qualified name, so activityName
                // must include the package.
                ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
                currentActivity = cn.getClassName();
            }
            // If activityManager was null, currentActivity stays null and the comparison is false.
            return activityName.equals(currentActivity);
        } catch (Exception e) {
            AppLogger.l().d("isActivityVisible exception");
        }
        return false;
    }
}
