/*
 * Exposes three lazily built work dispatchers, keyed "Log", "Ordinary" and "Default". Each reuses
 * the dispatcher registered under its key if that is a DLocationThreadDispatcher, creates one
 * otherwise, then sets an exception handler that passes the thrown error to
 * LogHelper.logException.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import kotlin.concurrent.withLock

val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    // Holding the manager's write lock makes lookup and create one step, so another caller using
    // the same lock cannot register a second dispatcher for the key in between.
    DLocationThreadDispatcherManager.lock.writeLock().withLock {
        (DLocationThreadDispatcherManager.getDispatcher("Log") as? DLocationThreadDispatcher)
            ?: DLocationThreadDispatcherManager.createDispatcher("Log") as DLocationThreadDispatcher
    }.apply {
        // The handler is set after the lock is released, and its first argument is ignored.
        exceptionHandler = { _, e ->
            LogHelper.logException(e)
        }
    }
}

val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.lock.writeLock().withLock {
        (DLocationThreadDispatcherManager.getDispatcher("Ordinary") as? DLocationThreadDispatcher)
            ?: DLocationThreadDispatcherManager.createDispatcher("Ordinary") as DLocationThreadDispatcher
    }.apply {
        exceptionHandler = { _, e ->
            LogHelper.logException(e)
        }
    }
}

val defaultThreadDispatcher: IThreadDispatcher by lazy {
    // Same locked get-or-create as the others, keyed "Default", for short background checks.
    DLocationThreadDispatcherManager.lock.writeLock().withLock {
        (DLocationThreadDispatcherManager.getDispatcher("Default") as? DLocationThreadDispatcher)
            ?: DLocationThreadDispatcherManager.createDispatcher("Default") as DLocationThreadDispatcher
    }.apply {
        exceptionHandler = { _, e ->
            LogHelper.logException(e)
        }
    }
}
