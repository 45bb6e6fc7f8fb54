/*
 * Forwards permission checks, rationale queries and requests to SystemPermissionChecker,
 * converting the caller's PermissionCallback into the checker's Callback. For a permission the
 * system will no longer prompt for, it opens the app's details page in system settings instead of
 * asking again.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionContract

/**
 * The permission requesters' calls to the system, through [SystemPermissionChecker].
 */
object PermissionUtil {

    /** Whether every permission is held; a null context uses the application's. */
    @JvmStatic
    fun hasAllPermissions(context: Context?, permissions: Array<String>): Boolean =
        SystemPermissionChecker.hasAllPermissions(context, permissions)

    @JvmStatic
    fun shouldShowRationale(activity: FragmentActivity, permission: String): Boolean =
        SystemPermissionChecker.shouldShowRationale(activity, permission)

    /** Asks the system for the permissions; the answer goes to [callback]. */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity, permission: PermissionContract.Permission,
                          callback: PermissionContract.PermissionCallback) {
        // The anonymous adapter passes the checker's grant and denial straight to the caller's
        // PermissionCallback with the same permission object.
        SystemPermissionChecker.requestPermission(activity, permission, object : PermissionContract.Callback {
            override fun onGranted(permission: PermissionContract.Permission) = callback.onGranted(permission)
            override fun onDenied(permission: PermissionContract.Permission) = callback.onDenied(permission)
        })
    }

    /**
     * The system no longer asks for a refused permission, so the app's settings page is opened where the driver
     * can grant it; the request counts as rejected.
     */
    @JvmStatic
    fun requestWithTips(activity: FragmentActivity, permission: PermissionContract.Permission,
                        callback: PermissionContract.PermissionCallback?) {
        // The URI built from "package" and the app's own package name makes the settings screen
        // open this app's details page rather than the general list.
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)))
        // onRejected fires right after the settings screen is launched, not when the user comes
        // back; with a null callback the screen is just opened.
        callback?.onRejected(permission)
    }
}
