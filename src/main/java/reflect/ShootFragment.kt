/*
 * Every message goes to the Android error log under one fixed tag.
 */
package reflect

import android.util.Log

/**
 * The log of the reflection helpers.
 */
object ShootFragment {
    private const val TAG = "ReflectUtils"

    @JvmStatic
    fun logError(msg: String) {
        Log.e(TAG, msg)
    }
}
