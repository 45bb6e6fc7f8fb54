/*
 * Downloads run one at a time in the order they were submitted, and the unbounded queue never
 * rejects a task.
 */
package com.didi.speech.res.download

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The resource downloads' own pool: one worker, kept alive briefly, tasks queued in order. */
class ThreadPoolFactory : ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()) {
    init {
        // The single core worker exits after 30 idle seconds, so an idle pool holds no thread.
        allowCoreThreadTimeOut(true)
    }
}
