/*
 * activateApp relaunches through the launch intent only when the app is in the background, while
 * bringAppToFront always hands over to ActivityUtil.bringActivityToFront.
 */
package com.didi.sdk.foundation.tools

import android.content.Intent
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppStateMonitor

/**
 * 应用在后台时把应用的任务切回前台
 */
fun activateApp() {
    if (AppStateMonitor.getInstance().isForeground) {
        return
    }
    // With no application context or no launch intent, the call ends quietly.
    val context = AppContextHolder.getInstance().appContext ?: return
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    context.startActivity(intent)
}

/**
 * 把应用当前的任务切到前台
 */
fun bringAppToFront() {
    val context = AppContextHolder.getInstance().appContext ?: return
    ActivityUtil.bringActivityToFront(context)
}
