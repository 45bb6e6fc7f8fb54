/*
 * File-private helpers that tag every log line with "WeakNet" and read a monotonic clock.
 */
package com.didiglobal.teemo

import android.os.SystemClock
import com.didiglobal.teemo.Logger2

internal const val tag = "WeakNet"

private fun verbose(content: String) {
    Logger2.verbose(tag, content)
}

private fun reportError(content: String, t: Throwable? = null) {
    Logger2.error(tag, content, t)
}

private fun now(): Long {
    // Uptime milliseconds keep increasing and ignore wall-clock changes, so differences of these
    // values measure elapsed time.
    return SystemClock.uptimeMillis()
}
