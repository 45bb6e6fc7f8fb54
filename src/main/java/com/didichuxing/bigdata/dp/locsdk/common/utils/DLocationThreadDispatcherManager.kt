/*
 * Keeps a process-wide registry of named thread dispatchers, guarded by one read-write lock.
 * Lookups take the read lock, while creation, get-or-create and shutdown take the write lock. The
 * lock is reentrant, so get-or-create can call the other two while holding it. stopAll stops every
 * registered dispatcher and then empties the registry.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 线程调度器的管理器
 */
object DLocationThreadDispatcherManager {
    val lock = ReentrantReadWriteLock()
    private val dispatchers = LinkedHashMap<String, IThreadDispatcher>()

    fun getDispatcher(name: String): IThreadDispatcher? {
        lock.readLock().lock()
        try {
            return dispatchers[name]
        } finally {
            lock.readLock().unlock()
        }
    }

    inline fun <reified T : IThreadDispatcher> getOrCreateDispatcher(name: String): T {
        lock.writeLock().lock()
        try {
            // A name whose entry is absent or not a T gets a fresh dispatcher, which replaces the
            // old entry.
            return getDispatcher(name) as? T ?: createDispatcher(name) as T
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun createDispatcher(name: String): IThreadDispatcher {
        lock.writeLock().lock()
        try {
            return DLocationThreadDispatcher(name).apply {
                dispatchers[name] = this
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun stopAll() {
        lock.writeLock().lock()
        try {
            for (d in dispatchers.values) {
                d.stop()
            }
            dispatchers.clear()
        } finally {
            lock.writeLock().unlock()
        }
    }
}
