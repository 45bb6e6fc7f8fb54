/*
 * Static entry points for creating, combining and waiting on tasks. Factory methods run a Callable
 * on a chosen executor through one shared TaskApiImpl, or return tasks already finished with a
 * result, an exception or cancellation. The await methods refuse the UI thread, then block on the
 * latch of a listener attached for both completion and cancellation, and read the outcome through
 * TaskApiImpl.getResult. The when methods delegate to TaskApiImpl.
 */
package app.tasks;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Tasks {
    public static taskimpl.TaskApiImpl implementation = new taskimpl.TaskApiImpl();

    /**
     * Runs the callable on the shared background executor through the shared implementation.
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) { 
        return implementation.callOnExecutor(TaskExecutors.getBackgroundExecutor(), callable);
    }

    /**
     * Uses the direct executor, so the executor's execute call runs the callable on the calling
     * thread.
     */
    public static <TResult> Task<TResult> callInline(Callable<TResult> callable) { 
        return implementation.callOnExecutor(TaskExecutors.getDirectExecutor(), callable);
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException { 
        taskimpl.TaskApiImpl.checkNotMainThread("await must not be called on the UI thread");
        // Fast path: a finished task is read without attaching a listener.
        if (task.isComplete()) { 
            return taskimpl.TaskApiImpl.getResult(task);
        }
        taskimpl.TaskApiImpl.AwaitListener listener = new taskimpl.TaskApiImpl.AwaitListener();
        // Registers the same listener for completion and cancellation, then blocks on its latch;
        // an interrupt surfaces as InterruptedException.
        task.addOnCompleteListener(listener).addOnCanceledListener(listener);
        listener.latch.await();
        return taskimpl.TaskApiImpl.getResult(task);
    }

    public static <TResult> TResult awaitWithTimeout(Task<TResult> task, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException { 
        taskimpl.TaskApiImpl.checkNotMainThread("await must not be called on the UI thread");
        // Only an unfinished task waits; a false return from the timed latch wait means the time
        // ran out first, so 5 with SECONDS gives up after five seconds.
        if (!task.isComplete()) { 
            taskimpl.TaskApiImpl.AwaitListener listener = new taskimpl.TaskApiImpl.AwaitListener();
            task.addOnCompleteListener(listener).addOnCanceledListener(listener);
            if (!listener.latch.await(timeout, unit)) { 
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return taskimpl.TaskApiImpl.getResult(task);
    }

    public static <TResult> Task<TResult> forException(Exception exc) { 
        // Uses a raw TaskCompletionSource, so the result type is unchecked.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.setException(exc);
        return taskCompletionSource.getTask();
    }

    public static <TResult> Task<TResult> forResult(TResult tresult) { 
        return taskimpl.TaskApiImpl.fromResult(tresult);
    }

    // Returns a task that is already canceled.
    public static <TResult> Task<TResult> forVoid() { 
        taskimpl.TaskImpl<TResult> task = new taskimpl.TaskImpl<>();
        task.cancel();
        return task;
    }

    /**
     * Same path as callInBackground, but with a caller-supplied executor.
     */
    public static <TResult> Task<TResult> callWithExecutor(Executor executor, Callable<TResult> callable) { 
        return implementation.callOnExecutor(executor, callable);
    }

    /**
     * Varargs are wrapped with Arrays.asList, a fixed-size view, before delegating.
     */
    public static Task<List<Task<?>>> whenAny(Task<?>... tasks) { 
        return taskimpl.TaskApiImpl.whenAny(Arrays.asList(tasks));
    }

    public static Task<List<Task<?>>> whenAny(Collection<? extends Task<?>> collection) { 
        return taskimpl.TaskApiImpl.whenAny(collection);
    }

    public static Task<Void> whenAll(Task<?>... tasks) { 
        return taskimpl.TaskApiImpl.whenAll(Arrays.asList(tasks));
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> collection) { 
        return taskimpl.TaskApiImpl.whenAll(collection);
    }

    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<TResult>> collection) { 
        return taskimpl.TaskApiImpl.whenAllResults(collection);
    }

    /**
     * Wraps the varargs in a list before delegating, like the other varargs overloads.
     */
    public static <TResult> Task<List<TResult>> whenAllResults(Task<?>... tasks) { 
        return taskimpl.TaskApiImpl.whenAllResults(Arrays.asList(tasks));
    }
}
