package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread

/**
 * A named background thread for the location SDK's work. An exception thrown by posted work goes
 * to the exception handler instead of ending the thread.
 */
class DLocationThreadDispatcher(val name: String) : IThreadDispatcher {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    @set:JvmName("assignExceptionHandler")
    var exceptionHandler: ((Thread, Throwable) -> Unit)? = null

    fun setExceptionHandler(handler: (Thread, Throwable) -> Unit) {
        exceptionHandler = handler
    }

    private fun guard(runnable: Runnable) = Runnable {
        try {
            runnable.run()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(Thread.currentThread(), t) ?: throw t
        }
    }

    override fun post(runnable: Runnable): Boolean = handler.post(guard(runnable))

    override fun postDelayed(runnable: Runnable, delayMs: Long): Boolean =
        handler.postDelayed(guard(runnable), delayMs)

    override fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        thread.quitSafely()
    }
}
