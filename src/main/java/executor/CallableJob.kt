/*
 * Wraps a job that returns a value, given either as a Kotlin lambda or as a
 * java.util.concurrent.Callable, and runs it through call. Each constructor stores exactly one of
 * the two sources and leaves the other null, and call picks its branch by which one is non-null.
 */
package executor

import java.util.concurrent.Callable
import taskexecutor.TaskExecutor

/************************************************************************************
 * 封装带有返回结果的任务，并获取任务的执行结果。
 ***********************************************************************************/
class CallableJob<T> {

    private val job: Callable<T>?
    private val task: (() -> T)?

    constructor(job:() -> T) {
        this.task = job
        this.job = null
    }

    constructor(job: Callable<T>) {
        this.job = job
        this.task = null
    }

    /**
     * Returns whatever the job returns, or null when the error branch is taken; exceptions thrown
     * by the job propagate to the caller.
     */
    internal fun call(): T? {
        var result: T? = null
        if (job == null && task != null) {
            result = task.invoke()
        } else if (job != null && task == null) {
            result = job.call()
        } else {
            TaskExecutor.reportError("you must set job or task on Call.")
        }
        return result
    }
}
