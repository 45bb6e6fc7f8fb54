/*
 * Producer side of a task: wraps one TaskImpl, hands it out as a Task through getTask, and
 * completes it with setResult or setException. An optional token cancels that same task when it
 * runs its registered callbacks.
 */
package app.tasks;

public class TaskCompletionSource<TResult> {
    public final taskimpl.TaskImpl<TResult> source = new taskimpl.TaskImpl<>();
    public TaskCompletionSource() {
    }
    /**
     * Static accessor the anonymous runnable uses to reach the outer instance's task.
     */
    public static taskimpl.TaskImpl getSource(TaskCompletionSource<?> taskCompletionSource) { 
        return taskCompletionSource.source;
    }

    public TaskCompletionSource(CancellationToken token) { 

        // Cancels the task once the token is cancelled.
        Runnable runnable = new Runnable() {
            @Override
            public void run() { 
                getSource(TaskCompletionSource.this).cancel();
            }
        };
        token.register(runnable);
    }

    public Task<TResult> getTask() { 
        return this.source;
    }

    public void setException(Exception exception) { 
        source.setException(exception);
    }

    public void setResult(TResult result) { 
        source.setResult(result);
    }
}
