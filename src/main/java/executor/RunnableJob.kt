/*
 * Counterpart of CallableJob for work without a result: run invokes whichever of the lambda or
 * Runnable its constructor stored, and otherwise reports an error through TaskExecutor.
 */
package executor

import taskexecutor.TaskExecutor

class RunnableJob {

    private val job: Runnable?
    private val task: (() -> Unit)?

    constructor(job:() -> Unit) {
        this.task = job
        this.job = null
    }

    constructor(job: Runnable) {
        this.job = job
        this.task = null
    }

    internal fun run() {
        if (job == null && task != null) {
            task.invoke()
        } else if (job != null && task == null) {
            job.run()
        } else {
            TaskExecutor.reportError("you must set job or task.")
        }
    }
}
