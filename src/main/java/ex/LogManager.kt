/*
 * Each call asks AppLogger.get() afresh; nothing is cached here.
 */
package ex

import com.didi.sdk.business.api.AppLogger

/**
 * The JVMTI agent's log: the app's logger.
 */
object LogManager {
    @JvmStatic
    fun getLogger(): AppLogger = AppLogger.get()
}
