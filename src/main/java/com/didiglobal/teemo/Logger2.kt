/*
 * A shared logger for the weak-network detection module: it sends verbose and error lines to the
 * app's AppLogger instance.
 */
package com.didiglobal.teemo

import com.didi.sdk.business.api.AppLogger

/**
 * 弱网检测模块的日志
 */
object Logger2 {
    @JvmField
    val logger: AppLogger = AppLogger.getInstance()

    @JvmStatic
    fun verbose(tag: String, content: String) = logger.verbose(tag, content)

    @JvmStatic
    fun error(tag: String, content: String, t: Throwable?) = logger.error(tag, content, t)
}
