/*
 * Logging contract of the video cache, visible only inside its module. The variants differ in what
 * fills the message's placeholders: an exception, a date and path, or one string argument.
 */
package zp

import java.util.Date

/**
 * The video cache's logger: levels, and messages whose "{}" places take a date, a path or an argument.
 */
internal interface Logger2 {
    fun debug(msg: String)
    fun error(msg: String)
    fun warn(msg: String)
    fun errorWithException(msg: String, e: Exception)
    fun warnWithDatePath(msg: String, date: Date, path: String)
    fun warnWithException(msg: String, e: Exception)
    fun errorWithThrowable(msg: String, e: Throwable)
    fun warnWithArg(msg: String, add: String)
    fun info(msg: String)
}
