/*
 * Brings the task of the app's current top activity back to the foreground through
 * ActivityManager.moveTaskToFront. Each bring method first looks up the top activity and stops
 * with a log line when there is none. The background variant checks whether the app is in the
 * foreground before it delegates to bringActivityToFront. bringActivityToFrontSafely repeats the
 * same steps but takes its context and loggers from AppTools.impl.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.tools.utils.AppUtils
import com.peltelin.driver.util.DeviceUtil

class ActivityUtil {

    companion object {

        @JvmStatic
        @Suppress("DEPRECATION")
        fun bringActivityToFront(context: Context) {
            val currentActivity = AppTools.getTopActivity()
            // With no top activity there is no task id to move, so the call ends after logging.
            if (currentActivity == null) {
                AppLogger.getLogger().info("bringActivityToFront fail")
                return
            }

            try {
                val activityManager = DeviceUtil.getSystemService(context.getApplicationContext(), Context.ACTIVITY_SERVICE) as ActivityManager
                // MOVE_TASK_WITH_HOME also puts the home screen under the moved task, so backing
                // out of that task returns to home.
                activityManager.moveTaskToFront(currentActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                // Exceptions from the lookup, the cast or the move are logged and swallowed, so
                // callers never see them.
                AppLogger.getLogger().error("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }

        @JvmStatic
        fun bringActivityToFrontIfBackground() {
            val context = AppTools.impl.getContext()
            // Does nothing when the app is already in the foreground.
            if (!AppUtils.isAppOnForeground(context)) {
                bringActivityToFront(context)
            }
        }


        @JvmStatic
        @Suppress("DEPRECATION")
        fun bringActivityToFrontSafely() {
            AppTools.impl.run {
                val currentActivity = getTopActivity()
                if (currentActivity == null) {
                    logError("bringActivityToFront fail")
                    // Because run is inline, this return leaves bringActivityToFrontSafely itself.
                    return
                }

                try {
                    val activityManager = DeviceUtil.getSystemService(getContext(), Context.ACTIVITY_SERVICE) as ActivityManager
                    activityManager.moveTaskToFront(currentActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } catch (e: Exception) {
                    logInfo("AppUtil failed to bringActivityToFront. ", e)
                }
            }

        }
    }
}
