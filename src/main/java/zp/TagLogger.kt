/*
 * Adapts the Logger2 interface to LogUtil, logging each message at the matching level under one
 * tag made of a fixed prefix plus the caller's tag. The exception variants append the exception's
 * text, and the placeholder variants fill "{}" by plain text replacement.
 */
package zp

import java.util.Date
import logging.LogUtil

internal class TagLogger(tag: String) : Logger2 {
    /**
     * Built once per instance, so tag "net" gives the fixed prefix followed by "net".
     */
    private var tagPrefix: String = "视频缓存-$tag"
    override fun debug(msg: String) {
        LogUtil.d(
            tagPrefix, msg
        )
    }

    override fun error(msg: String) {
        LogUtil.e(
            tagPrefix, msg
        )
    }

    override fun warn(msg: String) {
        LogUtil.w(
            tagPrefix, msg
        )
    }

    override fun errorWithException(msg: String, e: Exception) {
        LogUtil.e(
            tagPrefix, "$msg Exception:$e"
        )
    }

    // The first "{}" placeholder takes the date, the next one the path.
    override fun warnWithDatePath(msg: String, date: Date, path: String) {
        // The second step is replace, so every "{}" after the first gets the path: "{} at {} or
        // {}" becomes date, path, path.
        LogUtil.w(
            tagPrefix, msg.replaceFirst("{}", date.toString()).replace("{}", path)
        )
    }

    override fun warnWithException(msg: String, e: Exception) {
        LogUtil.w(
            tagPrefix, "$msg Exception:$e"
        )
    }

    override fun errorWithThrowable(msg: String, e: Throwable) {
        LogUtil.e(
            tagPrefix, "$msg Throwable:$e"
        )
    }

    override fun warnWithArg(msg: String, add: String) {
        // Every "{}" gets the same argument, and a message without "{}" is logged unchanged.
        LogUtil.w(
            tagPrefix, msg.replace("{}", add)
        )
    }

    override fun info(msg: String) {
        LogUtil.i(
            tagPrefix, msg
        )
    }

    companion object {
        @JvmStatic
        fun create(tag: String): TagLogger {
            return TagLogger(tag)
        }
    }
}
