/*
 * Checks and requests Android runtime permissions through a fragment with no view, which is
 * attached to the host activity and receives the system's permission result. Each live request
 * stores its permission and callback in SparseArrays keyed by request code, and
 * onRequestPermissionsResult looks up that pair, reports the outcome and drops the pair. A second
 * pair of arrays holds deferred checks that never ask the system; they are re-evaluated in onStart
 * only after onForegroundStateChanged has set a flag. A granted live result also discards any
 * deferred check with the same code. Static helpers test granted state against a given context or
 * the application context.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.Nullable
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppDelegate
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ForegroundManager
import com.didi.sdk.business.api.ForegroundState
import com.didi.sdk.business.api.PermissionContract

/**
 * To check and request permissions required by system.
 */
class SystemPermissionChecker {

    /**
     * One instance per activity, found by tag in getOrCreate, so all requests from that activity
     * share these arrays.
     */
    class CheckFragment : Fragment(), ForegroundState.ForegroundStateListener {

        /**
         * Holds live requests awaiting the system dialog's result; entries are removed in
         * onRequestPermissionsResult.
         */
        private val permissions = SparseArray<PermissionContract.Permission>()

        private val callbacks = SparseArray<PermissionContract.Callback?>()

        /**
         * Deferred checks, read only in onStart once the foreground flag is set, then cleared.
         */
        private val permissionsToCheckOnStart = SparseArray<PermissionContract.Permission>()

        private val callbacksToCheckOnStart = SparseArray<PermissionContract.Callback?>()

        /**
         * Set in onForegroundStateChanged and reset in onStart, so the deferred checks run at most
         * once per flagged state change.
         */
        private var _foregroundStateChangedFlag = false

        private fun rememberRequest(
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?
        ) {
            // SparseArray.append falls back to put when the key is not larger than every existing
            // key, so a second request with the same code replaces the earlier permission and
            // callback, and the earlier callback is never called.
            permissions.append(permission.requestCode, permission)
            callbacks.append(permission.requestCode, callback)
        }

        // Verifies camera access by actually opening the camera and touching its parameters.
        private fun checkCameraAvailable(
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?
        ) {
            // Nullable so the finally block releases the camera only when open succeeded.
            var camera: Camera? = null
            try {
                camera = Camera.open()
                // Reading and writing the parameters back exercises the opened camera, and any
                // exception from open or this round trip reports denied.
                camera.parameters = camera.parameters
                callback?.onGranted(permission)
            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                // runCatching stops a release failure from escaping after the callback has already
                // run.
                runCatching { camera?.release() }
            }
        }

        fun enqueuePendingCheck(
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?
        ) {
            // Nothing is requested from the system here; the outcome comes only from the
            // granted-state check in onStart.
            permissionsToCheckOnStart.append(permission.requestCode, permission)
            callbacksToCheckOnStart.append(permission.requestCode, callback)
        }

        private fun requestPermissionsNow(
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?,
            checkOnPageStart: Boolean = false
        ) {
            // Stored before the request so the result callback can find the pair under this code.
            rememberRequest(permission, callback)
            // The result comes back to this fragment's onRequestPermissionsResult with the same
            // request code.
            requestPermissions(
                permission.string,
                permission.requestCode
            )
        }

        @JvmOverloads
        fun requestPermission(
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?
        ) {
            if (permission.string.size == 1
                && permission.string.contains(Manifest.permission.CAMERA)
            ) {
                requestPermissionsNow(permission, callback)
            } else {
                requestPermissionsNow(permission, callback)
            }
        }

        override fun onForegroundStateChanged(state: Int) {
            // Only the value 2 sets the flag; other values leave it unchanged, so a flag set
            // earlier stays set until onStart.
            if (state == 2) {
                _foregroundStateChangedFlag = true
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registration here is paired with unregistration in onDestroy, which ties the
            // listener to the fragment's lifetime.
            ForegroundManager.getInstance().registerForegroundListener(this)
        }

        override fun onDestroy() {
            ForegroundManager.getInstance()
                .unregisterForegroundListener(this)
            AppLogger.getLogger()
                .info(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permis: Array<out String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)
            // Any denied grant result decides the outcome, so a multi-permission request counts
            // as granted only when every entry is granted.
            val permission = permis.getOrNull(0)
            // Example: results [GRANTED, DENIED] pick DENIED; [GRANTED, GRANTED] find no denial
            // and fall back to element 0, which is GRANTED; an empty array gives null.
            val grantResult = grantResults.firstOrNull { it != PackageManager.PERMISSION_GRANTED }
                ?: grantResults.getOrNull(0)
            // Empty arrays, which Android delivers when the request is interrupted, return before
            // the cleanup below, so the stored pair stays until a later result arrives with the
            // same code.
            if (permission == null || grantResult == null) {
                return
            }
            permissions[requestCode, null]?.let { permission ->
                if (requestCode == permission.requestCode) {
                    val callback = callbacks[requestCode, null]
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        callback?.onGranted(permission)
                        // A granted live request cancels a deferred check under the same code, so
                        // onStart does not report it a second time.
                        permissionsToCheckOnStart.remove(requestCode)
                        callbacksToCheckOnStart.remove(requestCode)
                    } else {
                        PermissionTracker.trackDenied(permission)
                        callback?.onDenied(permission)
                    }
                }
            }
            // Cleanup runs on every path past the early return, whether or not a stored entry
            // existed.
            permissions.remove(requestCode)
            callbacks.remove(requestCode)
        }

        override fun onStart() {
            super.onStart()
            // onStart runs on every fragment start, but the deferred checks are evaluated only
            // after the flag is set.
            if (!_foregroundStateChangedFlag) {
                return
            }
            _foregroundStateChangedFlag = false
            for (index in 0 until permissionsToCheckOnStart.size()) {
                val requestCode = permissionsToCheckOnStart.keyAt(index)
                val permission = permissionsToCheckOnStart.valueAt(index)
                if (SystemPermissionChecker.hasAllPermissions(requireActivity(), permission.string)) {
                    callbacksToCheckOnStart[requestCode, null]
                        ?.onGranted(permission)
                } else {
                    callbacksToCheckOnStart[requestCode, null]
                        ?.onDenied(permission)
                }
            }
            // Both arrays are cleared after the loop, so each deferred check reports at most once.
            permissionsToCheckOnStart.clear()
            callbacksToCheckOnStart.clear()
        }

        companion object CheckFragmentProvider {
            const val TAG = "CheckFragment"
            const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"
            fun getOrCreate(activity: FragmentActivity): CheckFragment {
                val fm = activity.supportFragmentManager
                var checkFragment = fm.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
                if (checkFragment == null) {
                    checkFragment = CheckFragment()
                    fm.beginTransaction()
                        .add(checkFragment, PERMISSION_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss()
                }
                // Throws ClassCastException if a fragment of another type is already registered
                // under this tag.
                return checkFragment as CheckFragment
            }
        }
    }

    companion object {

        /**
         * Requests [permission] through the check fragment attached to [activity];
         * the result is delivered to [callback].
         */
        @Throws(Exception::class)
        fun requestPermission(
            activity: FragmentActivity,
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?
        ) {
            CheckFragment.getOrCreate(activity)
                .requestPermission(permission, callback)
        }

        fun enqueuePermissionRequest(
            activity: FragmentActivity,
            permission: PermissionContract.Permission,
            callback: PermissionContract.Callback?
        ) {
            CheckFragment.getOrCreate(activity)
                .enqueuePendingCheck(permission, callback)
        }

        /**
         * Returns true only if every entry of [permissions] is granted.
         * A null [context] falls back to the application context.
         */
        @JvmStatic
        @JvmOverloads
        fun hasAllPermissions(
            @Nullable context: Context? = null,
            permissions: Array<String>
        ): Boolean {
            // Stops at the first missing permission; an empty array returns true.
            permissions.forEach { permission ->
                if (!hasPermission(context, permission)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        @JvmOverloads
        fun hasPermission(@Nullable context: Context? = null, permission: String): Boolean {
            // With a null context, the result depends on AppDelegate supplying a non-null
            // application context.
            val targetContext = context
                ?: AppDelegate.getInstance().getAppContext()
            return targetContext.checkSelfPermission(permission) ==
                    PackageManager.PERMISSION_GRANTED
        }
        
        /**
         * Refer to [FragmentActivity.shouldShowRequestPermissionRationale].
         */
        fun shouldShowRationale(activity: Activity, permission: String): Boolean {
            // Delegates to the compat helper, which returns false below API 23.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }
}
