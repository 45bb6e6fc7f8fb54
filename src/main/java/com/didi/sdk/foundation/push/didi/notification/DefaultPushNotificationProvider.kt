/*
 * Builds the foreground notifications shown for the three push link states: connected, connecting
 * and offline. Each getter reads the current session's push info from the PushClient singleton and
 * uses the matching text from it when that text is not empty. Otherwise it falls back to a bundled
 * string resource. The class is open, so a subclass can replace any single state's notification.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.utils.TextUtil
import pushclient.PushClient

open class DefaultPushNotificationProvider : PushNotificationProvider {
    override fun getConnectedNotification(): Notification? {
        val pushInfo = getPushInfo()
        return if (!TextUtil.isEmpty(pushInfo?.connectedText)) NotificationUtil.createNotification(
            pushInfo?.connectedText!!,
            false
        ) else NotificationUtil.createNotificationFromRes(R.string.push_notification_connected_content, false)
    }

    override fun getConnectingNotification(): Notification? {
        val pushInfo = getPushInfo()
        return if (!TextUtil.isEmpty(pushInfo?.connectingText)) NotificationUtil.createNotification(
            pushInfo?.connectingText!!,
            false
        ) else NotificationUtil.createNotificationFromRes(R.string.push_notification_connecting_content, false)
    }

    /**
     * A null at any step of this chain (no push state, no session or no push info) makes every
     * text read null, which sends each getter to its string-resource fallback.
     */
    private fun getPushInfo() = PushClient.getInstance().pushState?.session?.pushInfo

    override fun getOfflineNotification(): Notification? {
        val pushInfo = getPushInfo()
        return if (!TextUtil.isEmpty(pushInfo?.offlineText)) NotificationUtil.createNotification(
            pushInfo?.offlineText!!,
            false
        ) else NotificationUtil.createNotificationFromRes(R.string.push_notification_offline_content, false)
    }
}
