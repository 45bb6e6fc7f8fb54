/*
 * Runs posted work in order on one HandlerThread that starts when the object is built; each
 * runnable is wrapped so that a throwable reaches exceptionHandler, and stop() empties the queue
 * and quits the thread.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * A named background thread for the location SDK's work. An exception thrown by posted work goes
 * to the exception handler instead of ending the thread.
 */
class DLocationThreadDispatcher(val name: String) : IThreadDispatcher {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    /**
     * Renaming the setter keeps it from clashing on the JVM with setExceptionHandler below, which
     * has the same signature.
     */
    @set:JvmName("assignExceptionHandler")
    var exceptionHandler: ((Thread, Throwable) -> Unit)? = null

    fun setExceptionHandler(handler: (Thread, Throwable) -> Unit) {
        exceptionHandler = handler
    }

    private fun guard(runnable: Runnable) = Runnable {
        try {
            runnable.run()
        } catch (t: Throwable) {
            // With no handler set, the throwable is rethrown.
            exceptionHandler?.invoke(Thread.currentThread(), t) ?: throw t
        }
    }

    private fun message(runnable: Runnable): Message =
        Message.obtain(handler, guard(runnable)).apply { obj = runnable }

    override fun post(runnable: Runnable): Boolean = handler.sendMessage(message(runnable))

    override fun postDelayed(runnable: Runnable, delayMs: Long): Boolean =
        handler.sendMessageDelayed(message(runnable), delayMs)

    override fun remove(runnable: Runnable) {
        handler.removeCallbacksAndMessages(runnable)
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        thread.quitSafely()
    }
}
