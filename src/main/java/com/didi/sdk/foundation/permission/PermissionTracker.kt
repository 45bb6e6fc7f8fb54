/*
 * Stores one boolean per permission group in the named storage, reads it back with false as the
 * default, and reports refusals to analytics under the same key.
 */
package com.didi.sdk.foundation.permission

import android.app.Activity
import android.text.TextUtils
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.PermissionContract
import com.didi.sdk.business.api.StorageFactory
import com.didi.sdk.business.api.ToastManager

/**
 * 权限申请记录：被拒绝的权限记下来，之后不再向系统重复申请；拒绝事件埋点。
 */
object PermissionTracker {
    private const val STORE = "permission_tracker"

    /**
     * Sorting first makes the key independent of order: ["B", "A"] and ["A", "B"] both give "A,B",
     * so a group is found however its permissions were listed.
     */
    private fun key(permission: PermissionContract.Permission): String =
        permission.string.sorted().joinToString(",")

    /** 记下这组权限已申请并被拒绝 */
    @JvmStatic
    fun record(permission: PermissionContract.Permission) {
        // Within this object the flag is only ever set to true; no method here clears it.
        StorageFactory.getInstance().getStorage(STORE).putBoolean(key(permission), true)
    }

    @JvmStatic
    fun isRecorded(permission: PermissionContract.Permission): Boolean =
        StorageFactory.getInstance().getStorage(STORE).getBoolean(key(permission), false)

    @JvmStatic
    fun trackDenied(permission: PermissionContract.Permission) {
        AnalyticsHub.getInstance().trackEvent("permission_denied", mapOf(
            "permissions" to key(permission), "request_code" to permission.requestCode))
    }

    /** 提示权限用途 */
    @JvmStatic
    fun showToast(activity: Activity?, desc: String?) {
        // Nothing is shown when there is no activity, or when the text is null or empty.
        if (activity != null && !TextUtils.isEmpty(desc)) {
            ToastManager.getInstance().show(desc, 0)
        }
    }
}
