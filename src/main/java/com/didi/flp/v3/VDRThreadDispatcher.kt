/*
 * Lazily builds three named worker dispatchers from DLocationThreadDispatcherManager and gives
 * each an exception handler that logs the throwable and reports its stack trace to CrashMonitor
 * under its own tag. Each lookup and any creation that follows run under the manager's write lock,
 * so they cannot interleave with another writer. The two VDR accessors hand out the "VDR" and
 * "FLP_V3" dispatchers.
 */
package com.didi.flp.v3

import android.util.Log
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher
import j1.CrashMonitor

// Reuses the named dispatcher if the manager already holds one, otherwise creates it under the write lock.
val flpWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.run {
        lock.writeLock().lock()
        try {
            // A null lookup falls through to createDispatcher, whose result is cast hard, so a
            // dispatcher of another type throws ClassCastException here.
            return@run (getDispatcher("FLP_V3")
                    as? DLocationThreadDispatcher
                    ?: createDispatcher("FLP_V3") as
                    DLocationThreadDispatcher)
        } finally {
            // The unlock sits in finally, so a throwing create or cast still releases the lock.
            lock.writeLock().unlock()
        }
    }.apply {
        // The handler is set the first time this property is read, even when the dispatcher was
        // reused rather than created.
        setExceptionHandler { _, throwable ->
            LogHelper.logException(throwable)
            CrashMonitor.report("flp_v3_work_thread", Log.getStackTraceString(throwable))
        }
    }
}
/**
 * This follows the same pattern under the name "VDR", but crashes are tagged eskf_work_thread.
 */
val eskfWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.run {
        lock.writeLock().lock()
        try {
            return@run (getDispatcher("VDR")
                    as? DLocationThreadDispatcher
                    ?: createDispatcher("VDR") as
                    DLocationThreadDispatcher)
        } finally {
            lock.writeLock().unlock()
        }
    }.apply {
        setExceptionHandler { _, throwable ->
            LogHelper.logException(throwable)
            CrashMonitor.report("eskf_work_thread", Log.getStackTraceString(throwable))
        }
    }
}

/**
 * Here the name "DownEph" doubles as the crash tag.
 */
val downWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.run {
        lock.writeLock().lock()
        try {
            return@run (getDispatcher("DownEph")
                    as? DLocationThreadDispatcher
                    ?: createDispatcher("DownEph") as
                    DLocationThreadDispatcher)
        } finally {
            lock.writeLock().unlock()
        }
    }.apply {
        setExceptionHandler { _, throwable ->
            LogHelper.logException(throwable)
            CrashMonitor.report("DownEph", Log.getStackTraceString(throwable))
        }
    }
}

/** The thread the VDR engine's inputs are handed on. */
fun vdrDispatcher(): IThreadDispatcher = eskfWorkThreadDispatcher

/** The thread the VDR engine is started and stopped on. */
fun vdrThreadDispatcher(): IThreadDispatcher = flpWorkThreadDispatcher
