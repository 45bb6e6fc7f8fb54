/*
 * Defines the ordered-work dispatcher contract, a lazily made main-looper Handler, and two
 * extensions that run a receiver block either later through post or at once.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.Looper

/**
 * UI Dispatcher
 * **/
val mainThread by lazy {
    Handler(Looper.getMainLooper())
}

inline fun IThreadDispatcher.runDsl(crossinline block: IThreadDispatcher.() -> Unit) {
    // Post's Boolean result is dropped.
    post { block.invoke(this) }
}

inline fun IThreadDispatcher.dsl(crossinline block: IThreadDispatcher.() -> Unit) =
    this.apply { block.invoke(this) }

/**
 * A thread that runs posted work in order.
 */
interface IThreadDispatcher {
    fun post(runnable: Runnable): Boolean

    fun postDelayed(runnable: Runnable, delayMs: Long): Boolean

    fun remove(runnable: Runnable)

    fun stop()
}
