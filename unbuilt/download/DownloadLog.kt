/*
 * Holds a shared logger for download code and a helper that sends a message as a tracked event.
 * log does nothing until a logger is set; setLoggerOrNoOp turns null into NoOpLogger.
 */
package download

import com.didichuxing.pkg.download.debug.DebugProperties
import com.didichuxing.pkg.download.log.Logger

object DownloadLog {
    const val TAG = "PkgDowloadLog"
    var logger: Logger? = null

    fun setLoggerOrNoOp(logger: Logger?) {
        this.logger = logger ?: NoOpLogger()
    }

    fun writeMessage(msg: String) {
        // Sends msg under the "log" parameter without using logger, so it works even when no
        // logger is set.
        TrackEvent
            .Builder(
                2
            )
            .putParam("log", msg)
            .execute()
    }

    fun log(msg: String, throwable: Throwable? = null) {
        logger?.log(msg, throwable)
    }

    internal class NoOpLogger : Logger {
        override fun log(msg: String, throwable: Throwable?) {
            if (throwable != null) {
                DebugProperties.isApkInDebug
            } else {
                DebugProperties.isApkInDebug
            }
        }
    }

}
