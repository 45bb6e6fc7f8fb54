/*
 * Asks the platform for the calling process's importance and reads anything less important than
 * visible as background.
 */
package com.didi.sdk.tools.utils

import android.app.ActivityManager
import android.content.Context

/**
 * 应用前后台状态
 */
object AppStateUtil {

    object Checker {
        /** 应用没有可见的页面时为 true */
        @JvmStatic
        fun isAppInBackground(context: Context?): Boolean {
            if (context == null) return true
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Larger importance numbers mean less important, so foreground and visible processes
            // give false.
            return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }
    }
}
