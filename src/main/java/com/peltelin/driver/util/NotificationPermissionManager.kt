/*
 * Asks for the notification permission on API 33 and later, but only when the feature switch is
 * on, the permission is missing, and no denial was saved within the last 30 days. A denial writes
 * the current time to persistent storage, which later calls read to decide whether to ask again.
 */
package com.peltelin.driver.util

import android.os.Build
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.FeatureSwitch
import com.didi.sdk.business.api.PermissionContract
import com.didi.sdk.business.api.StorageFactory
import com.didi.sdk.foundation.tools.PermissionUtil

/**
 * Android 13+ (API 33): requests the notification permission when the feature switch is on and it is not granted yet.
 * After the user clicks "refuse", within 30 days, do not apply for permission again.
 */
object NotificationPermissionManager {

    const val TAG = "MainPermissionManager -> "
    /**
     * Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, computed as Long because
     * of the 30L.
     */
    private const val EXPIRED_DURATION_NOTIFICATION = 30L * 24 * 3600 * 1000

    @JvmStatic
    fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        if (!FeatureSwitch.getInstance().isNotificationCheckEnabled) {
            return
        }

        if (PermissionUtil.hasNotificationPermission()) {
            return
        }

        val currentTime = System.currentTimeMillis()
        val localTime = getNotificationTime()
        // A stored 0 means no denial was ever saved, so the request goes ahead; a denial saved 10
        // days ago gives a gap below the limit, so the method returns early.
        if (localTime > 0 && (currentTime - localTime) < EXPIRED_DURATION_NOTIFICATION) {
            return
        }

        ConfigManager.getInstance().requestPermission(
            ConfigManager.getInstance().permissionProvider.notificationPermission,
            object : PermissionContract.Callback {
                override fun onPermissionGranted(info: PermissionContract.PermissionInfo?) {
                    AppLogger.getLogger().info(TAG, "notification permission：onPermissionGranted")
                }

                override fun onPermissionDenied(info: PermissionContract.PermissionInfo?) {
                    // Only a denial records the time; a grant leaves the stored value as it was.
                    setNotificationTime(System.currentTimeMillis())
                    AppLogger.getLogger().info(TAG, "notification permission：onPermissionDenied")
                }
            }
        )
    }

    private const val KEY_TIME_NOTIFICATION = "notification_local_time"
    private val permissionStorage = StorageFactory.getInstance().getStorage("permission_storage_control")

    private fun getNotificationTime(): Long {
        return permissionStorage.getLong(KEY_TIME_NOTIFICATION, 0)
    }

    private fun setNotificationTime(timeMs: Long) {
        permissionStorage.putLong(KEY_TIME_NOTIFICATION, timeMs)
    }
}
