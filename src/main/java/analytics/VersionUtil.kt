/*
 * Writes debug, info and error messages to logcat under one fixed tag, and drops them all until
 * logging is switched on.
 */
package analytics

import android.util.Log

/**
 * The speech resource log: messages go to logcat under one tag while logging is enabled.
 */
object VersionUtil {
    private const val TAG = "SpeechRes"

    /**
     * Volatile so that a switch made on one thread is seen by logging calls on other threads.
     */
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @JvmStatic
    fun log(msg: String) {
        if (enabled) Log.d(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) {
        if (enabled) Log.i(TAG, msg)
    }

    @JvmStatic
    fun error(msg: String) {
        if (enabled) Log.e(TAG, msg)
    }
}
