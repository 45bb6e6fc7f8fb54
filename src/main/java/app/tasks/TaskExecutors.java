/*
 * Holds one process-wide set of three executors, built when the class loads, and exposes them
 * through static getters. The background and lightweight executors come from TaskExecutorFactory.
 * The direct executor runs each command synchronously on the caller's thread.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    /**
     * Eagerly built singleton that every static getter reads; the constructor is public, so each
     * further instance calls the factory again.
     */
    public static final TaskExecutors instance = new TaskExecutors();
    public final ExecutorService backgroundExecutor;
    public final Executor directExecutor;
    public final Executor lightWeightExecutor;
    public static Executor getDirectExecutor() { 
        return TaskExecutors.instance.directExecutor;
    }

    public static Executor getLightWeightExecutor() { 
        return TaskExecutors.instance.lightWeightExecutor;
    }

    public static ExecutorService getBackgroundExecutor() { 
        return TaskExecutors.instance.backgroundExecutor;
    }

    public TaskExecutors() { 
        ExecutorService backExec = taskimpl.TaskExecutorFactory.backgroundExecutor();
        this.backgroundExecutor = backExec;
        this.directExecutor = new DirectExecutor();
        this.lightWeightExecutor = taskimpl.TaskExecutorFactory.lightWeightExecutor();
    }

    // Runs each command on the calling thread.
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable command) { 
            command.run();
        }
    }
}
