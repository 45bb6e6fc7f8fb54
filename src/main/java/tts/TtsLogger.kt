/*
 * Gives the speech code static helpers for logging, the app context and message listeners. It
 * forwards each of these to one shared Delegate, which writes to AppLogger, reads the context from
 * BusinessApi and registers listeners with MsgManagerHolder. It also hands out increasing ids for
 * play tasks.
 */
package tts

import android.content.Context
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.MsgApi.Listener
import com.didi.sdk.business.api.MsgManagerHolder
import annotations.ApiMarker
import annotations.LogApi

object TtsLogger {
    val delegate = Delegate()

    @ApiMarker
    val context: Context
        get() = delegate.context

    @ApiMarker
    @LogApi
    fun logError(msg: String?) = delegate.logError(msg)

    @ApiMarker
    @LogApi
    @JvmStatic
    fun logError(msg: String?, throwable: Throwable?) = delegate.logError(msg, throwable)

    /**
     * Both logMessage and logDebug log at info level.
     */
    @JvmStatic
    fun logMessage(msg: String?) = delegate.logInfo(msg)

    @JvmStatic
    fun logDebug(msg: String?) = delegate.logInfo(msg)

    /**
     * The counter starts at 0, so the first id is 1. incrementAndGet is atomic, so concurrent
     * callers get distinct ids.
     */
    private val ids = java.util.concurrent.atomic.AtomicInteger()

    /** The next engine task id of a play task. */
    @JvmStatic
    fun nextId() = ids.incrementAndGet()

    @JvmStatic
    fun info(msg: String?) = delegate.logInfo(msg)

    @ApiMarker
    @LogApi
    fun logInfo(msg: String?) = delegate.logInfo(msg)

    @ApiMarker
    @LogApi
    fun logInfo(msg: String?, throwable: Throwable?) = delegate.logInfo(msg, throwable)


    @ApiMarker
    fun addListener(listener: Listener) = delegate.addListener(listener)

    class Delegate  {
        @ApiMarker
        @LogApi
        fun logError(msg: String?) = logError(msg, null)

        // The context is looked up from BusinessApi on every access.
        val context: Context
            @ApiMarker
            get() = BusinessApi.get().appContext

        @LogApi
        @ApiMarker
        fun logInfo(msg: String?) = logInfo(msg, null)

        @LogApi
        @ApiMarker
        fun logInfo(msg: String?, throwable: Throwable?) {
            AppLogger.get().info(msg)
        }

        @LogApi
        @ApiMarker
        fun logError(msg: String?, throwable: Throwable?) {
            // The one-argument logError reaches this overload with a null throwable.
            AppLogger.get().error(msg, throwable)
        }

        @ApiMarker
        fun addListener(listener: Listener) = MsgManagerHolder.get().addListener(listener)
    }
}
