/*
 * Defines pool-type and trace-phase codes, wraps lambdas, Callables and Runnables into CallableJob
 * or RunnableJob, and swaps numbers for a default when a predicate matches them.
 */
package com.didi.sdk.the_one_executors

import executor.CallableJob
import executor.RunnableJob
import java.util.concurrent.Callable

const val TAG = "TheOneExecutors"

const val TYPE_BACKUP = 3

const val TYPE_IO = 2

const val TYPE_CPU = 1

const val TRACE_SESSION_END = 3

const val TRACE_SESSION_START = 2

const val TRACE_SESSION_ADD = 1

fun <T> Function0<T>.toCall() = CallableJob(this)

fun <T> Callable<T>.toCall() = CallableJob(this)

fun Function0<Unit>.toJob(): RunnableJob = RunnableJob(this)

fun Runnable.toJob(): RunnableJob = RunnableJob(this)

/**
 * Returns default when pre holds, else the receiver; for example 5.selectInt({ it > 3 }, 0) gives
 * 0.
 */
fun Int.selectInt(pre: (n: Int) -> Boolean, default: Int): Int =
    if (pre(this)) default else this

fun Long.selectLong(pre: (n: Long) -> Boolean, default: Long): Long =
    if (pre(this)) default else this

// Falls back to the default when the value is negative.
fun Int.safeNumLargeThan0(default: Int): Int =
    selectInt(pre = { it < 0 }, default = default)

/**
 * Zero is kept because only values below 0 match, so 0L stays 0L while -1L becomes default.
 */
fun Long.safeNumLargeThan0(default: Long): Long =
    selectLong(pre = { it < 0 }, default = default)
