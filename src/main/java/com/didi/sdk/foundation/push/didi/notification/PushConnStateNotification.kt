/*
 * Keeps the push connection service's foreground notification in step with the link state and
 * broadcasts whether the link is online or offline. updateNotificationState maps a state code to
 * one of three show methods. Each of these first checks DiPushCenter.isConnected() and redirects
 * if the live state disagrees, then asks the provider for a notification, puts the service in the
 * foreground with it, and broadcasts. All states post under the same notificationId, so each call
 * replaces the previous notification, and cancelNotification removes it.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationUtil
import servicelocator.ServiceLocator

/**
 * Show Notification which indicate SDK is on state of connecting, connected or connect failed.
 */
class PushConnStateNotification {

    companion object {
        private const val TAG = "PushNotification -> "

        @JvmStatic
        val notificationId = PushConnStateNotification::class.java.hashCode()

        @JvmStatic
        fun cancelNotification() {
            NotificationUtil.cancelNotification(notificationId)
        }
    }

    private fun isProcessPerfEnabled(): Boolean {
        // When this toggle is on, the current foreground state is kept and startForeground simply
        // replaces the notification under the same id.
        return ConfigCenter.getInstance().getToggle("minetor_push_notification_process_perf", false).get()
    }
    private fun startForegroundNotification(service: Service, notification: Notification, source: String) {
        // With the toggle off, stopForeground(true) removes the current notification before the
        // new one is posted; these calls sit outside the try, so their exceptions reach the
        // callers' catch blocks.
        if (!isProcessPerfEnabled()) {
            SpiDepsApi.info(TAG, "$source: stopForeground")
            service.stopForeground(true)
        }
        SpiDepsApi.info(TAG, "$source: startForeground")
        try {
            //34 及以上按已授予的权限声明前台服务类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34 and above, the declared type must be backed by granted permissions, so
                // data sync is the base and each extra type is OR'd in only when its runtime
                // permission is granted; for example, only fine location granted gives DATA_SYNC
                // or LOCATION.
                var fgsType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                if (ContextCompat.checkSelfPermission(service.application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fgsType = fgsType or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                }

                if (ContextCompat.checkSelfPermission(service.application, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    fgsType = fgsType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                }

                if (ContextCompat.checkSelfPermission(service.application, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    fgsType = fgsType or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                }
                service.startForeground(notificationId, notification, fgsType)
            } else {
                service.startForeground(notificationId, notification)
            }
        } catch (e: Exception) {
            // Failures inside startForeground are logged and swallowed here, so they never reach
            // the callers' catch blocks.
            AppLogger.logger().error("startForeground exception = $e")
        }
    }


    private fun broadcastLinkOffline() {
        BroadcastUtil.sendBroadcast("action_link_state_offline")
    }

    private fun broadcastLinkOnline() {
        BroadcastUtil.sendBroadcast("action_link_state_online")
    }

    /**
     * Resolved once, on the first currentProvider call, and then cached; a provider registered
     * with ServiceLocator after that point is never used.
     */
    private val provider = lazy {
        val customProvider =
            ServiceLocator.getService(PushNotificationProvider::class.java).get()
        if (customProvider != null) {
            return@lazy customProvider
        } else {
            return@lazy DefaultPushNotificationProvider()
        }
    }

    private fun currentProvider() = provider.value


    private fun showConnectingNotification(service: Service) {
        // This method and showConnectedNotification redirect to each other, trusting isConnected()
        // over the state that was requested.
        if (DiPushCenter.isConnected()) {
            showConnectedNotification(service)
            return
        }
        // A null notification skips the foreground update and leaves whatever notification was
        // shown before, but the broadcast below is still sent.
        val n = currentProvider().getConnectingNotification()
        if (n != null) {
            try {
                startForegroundNotification(service, n, "showConnectingNotification")
            } catch (e: Exception) {
                AnalyticsHub.getInstance()
                    .reportError("PushConnStateNotification", e)
                SpiDepsApi.error(TAG, "Failed to showConnectingNotification." + e.localizedMessage)
            }

        }
        // Sent whether or not a notification was shown or startForeground failed.
        broadcastLinkOffline()
    }

    private fun showConnectedNotification(service: Service) {
        if (!DiPushCenter.isConnected()) {
            showConnectingNotification(service)
            return
        }
        val n = currentProvider().getConnectedNotification()
        if (n != null) {
            try {
                startForegroundNotification(service, n, "showConnectedNotification")
            } catch (e: Exception) {
                AnalyticsHub.getInstance()
                    .reportError("PushConnStateNotification", e)
                SpiDepsApi.error(
                    TAG,
                    "Failed to showConnectedNotification." + e.localizedMessage
                )
            }
        }
        broadcastLinkOnline()
    }

    private fun showDisconnectedNotification(service: Service) {
        // Offline redirects only to connected, never to connecting, so a disconnected link shows
        // the offline text.
        if (DiPushCenter.isConnected()) {
            showConnectedNotification(service)
            return
        }
        val n = currentProvider().getOfflineNotification()
        if (n != null) {
            try {
                startForegroundNotification(service, n, "showDisconnectedNotification")
            } catch (e: Exception) {
                AnalyticsHub.getInstance()
                    .reportError("PushConnStateNotification", e)
                SpiDepsApi.error(
                    TAG,
                    "Failed to showDisconnectedNotification." + e.localizedMessage
                )
            }
        }
        broadcastLinkOffline()
    }

    fun updateNotificationState(state: Int, pushConnService: Service) {
        // -1 is offline, 0 is connecting and 1 is connected; any other code, such as 2, is treated
        // as connecting.
        when (state) {
            -1 -> showDisconnectedNotification(pushConnService)
            0 -> showConnectingNotification(pushConnService)
            1 -> showConnectedNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }
    }
}
