/*
 * Routes Runnables, Callables and lambdas onto the pools and handler held by Schedulers. The pools
 * are executor, secondaryExecutor and tertiaryExecutor for background work, scheduledExecutor for
 * delayed or repeating work, and mainHandler for posts that can later be removed. Each pool gets
 * the same call shapes: submit returns a Future, and execute returns nothing. A null receiver on a
 * Runnable or Callable form returns null without touching any pool. Lambdas are wrapped in a new
 * Runnable on each call, so a wrapped lambda cannot be removed from mainHandler afterwards.
 */
@file:JvmName("SchedulersKt")

package com.didi.sdk.tools.utils

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

fun Runnable?.submitRunnable(): Future<*>? {
    // An exception from the task is kept in the returned Future rather than thrown on the pool
    // thread.
    return this?.let { Schedulers.executor.submit(this) }
}

fun <T> Callable<T>?.submitCallable(): Future<T>? {
    return this?.let { Schedulers.executor.submit(this) }
}

fun (() -> Unit).submitAction(): Future<*> {
    return Schedulers.executor.submit(Runnable {
        this()
    })
}

fun Runnable?.submitRunnableSecondary(): Future<*>? {
    return this?.let { Schedulers.secondaryExecutor.submit(this) }
}

fun <T> Callable<T>?.submitCallableSecondary(): Future<T>? {
    return this?.let { Schedulers.secondaryExecutor.submit(this) }
}

fun (() -> Unit).submitActionSecondary(): Future<*> {
    return Schedulers.secondaryExecutor.submit(Runnable {
        this()
    })
}

fun <V> Callable<V>?.scheduleCallableWithDelay(delayInMillis: Long): ScheduledFuture<V> {
    return Schedulers.scheduledExecutor.schedule(this, delayInMillis, TimeUnit.MILLISECONDS)
}

fun (() -> Unit).executeActionSecondary() {
    // Nothing is returned here, so unlike submitActionSecondary an exception from the action
    // reaches the pool thread instead of a Future.
    Schedulers.secondaryExecutor.execute {
        this()
    }
}

fun Runnable?.executeRunnableSecondary(): Unit? {
    return this?.let { Schedulers.secondaryExecutor.execute(this) }
}

fun Runnable?.scheduleRunnableWithFixedDelay(initialDelayInMillis: Long, delayInMillis: Long): ScheduledFuture<*>? {
    return this?.let {
        // The delay counts from the end of one run to the start of the next: with initial delay 0,
        // delay 1000 and a 300 ms task, runs start at 0, 1300 and 2600.
        Schedulers.scheduledExecutor.scheduleWithFixedDelay(this, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)
    }
}

fun (() -> Unit)?.scheduleActionAtFixedRate(initialDelayInMillis: Long, periodInMillis: Long): ScheduledFuture<*> {
    return Schedulers.scheduledExecutor.scheduleAtFixedRate(
        this?.let { Runnable { it() } }, initialDelayInMillis, periodInMillis,
        TimeUnit.MILLISECONDS
    )
}

@JvmOverloads
fun (() -> Unit).removeAction() {
    // Only an action that is itself a Runnable was posted as is, so only that can be removed
    (this as? Runnable)?.let { Schedulers.mainHandler.removeCallbacks(it) }
}

fun Runnable?.submitRunnableTertiary(): Future<*>? {
    return this?.let { Schedulers.tertiaryExecutor.submit(this) }
}

fun (() -> Unit).submitActionTertiary(): Future<*> {
    return Schedulers.tertiaryExecutor.submit(Runnable {
        this()
    })
}

fun (() -> Unit).executeActionTertiary() {
    Schedulers.tertiaryExecutor.execute {
        this()
    }
}

fun (() -> Unit)?.scheduleActionWithDelay(delayInMillis: Long): ScheduledFuture<*> {
    return Schedulers.scheduledExecutor.schedule(
        this?.let { Runnable { it() } }, delayInMillis,
        TimeUnit.MILLISECONDS
    )
}

@JvmOverloads
fun Runnable?.postRunnableDelayed(delay: Long? = 0): Boolean? {
    // A null delay counts as 0. An earlier pending post of the same Runnable is left queued, so it
    // can run twice.
    return this?.let { Schedulers.mainHandler.postDelayed(this, delay ?: 0) }
}

fun (() -> Unit).executeAction() {
    Schedulers.executor.execute {
        this()
    }
}

fun Runnable?.executeRunnableTertiary(): Unit? {
    return this?.let { Schedulers.tertiaryExecutor.execute(this) }
}

fun <T> Callable<T>?.submitCallableTertiary(): Future<T>? {
    return this?.let { Schedulers.tertiaryExecutor.submit(this) }
}

fun Runnable?.scheduleRunnableWithDelay(delayInMillis: Long): ScheduledFuture<*>? {
    return this?.let { Schedulers.scheduledExecutor.schedule(this, delayInMillis, TimeUnit.MILLISECONDS) }
}

fun (() -> Unit)?.scheduleActionWithFixedDelay(initialDelayInMillis: Long, delayInMillis: Long): ScheduledFuture<*> {
    return Schedulers.scheduledExecutor.scheduleWithFixedDelay(
        this?.let { Runnable { it() } }, initialDelayInMillis, delayInMillis,
        TimeUnit.MILLISECONDS)
}

fun Runnable?.scheduleRunnableAtFixedRate(initialDelayInMillis: Long, periodInMillis: Long): ScheduledFuture<*>? {
    return this?.let {
        // The period counts from start to start: with initial delay 0, period 1000 and a 300 ms
        // task, runs start at 0, 1000 and 2000.
        Schedulers.scheduledExecutor.scheduleAtFixedRate(this, initialDelayInMillis, periodInMillis,
            TimeUnit.MILLISECONDS)
    }
}

@JvmOverloads
fun (() -> Unit).postActionDelayed(delay: Long? = 0): Boolean? {
    // An action that is itself a Runnable is posted as is, so a pending post of it gets replaced
    return (this as? Runnable ?: Runnable { this() }).replaceAndPostRunnable(delay)
}

@JvmOverloads
fun Runnable?.removeRunnable(): Unit? {
    return this?.let { Schedulers.mainHandler.removeCallbacks(this) }
}

fun Runnable?.executeRunnable(): Unit? {
    return this?.let { Schedulers.executor.execute(this) }
}

@JvmOverloads
fun Runnable?.replaceAndPostRunnable(delay: Long? = 0): Boolean? {
    return this?.let {
        // Dropping any pending post of this same instance first leaves at most one queued. For
        // example, a call with delay 300 at t=0 and another at t=100 give a single run at t=400.
        Schedulers.mainHandler.removeCallbacks(this)
        Schedulers.mainHandler.postDelayed(this, delay ?: 0)
    }
}

/** replaceAndPostRunnable with the Runnable as its first argument. */
@JvmName("replaceAndPostRunnableOf")
fun replaceAndPostRunnable(runnable: Runnable?, delay: Long?): Boolean? = runnable.replaceAndPostRunnable(delay)

@JvmOverloads
fun (() -> Unit).postActionDelayedFlag(delay: Long? = 0): Boolean {
    // A fresh wrapper is made on every call, so repeat calls stack up instead of replacing each
    // other, and no function here can remove them.
    val runnable = Runnable {
        this()
    }
    return Schedulers.mainHandler.postDelayed(runnable, delay ?: 0)
}
