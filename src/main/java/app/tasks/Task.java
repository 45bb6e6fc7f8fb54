/*
 * The abstract read side of a one-shot result. Callers query its end state and its value or
 * exception, or register listeners that run when it finishes; both add methods return a Task, so
 * calls can be chained.
 */
package app.tasks;

/**
 * The consumer side of a piece of work that finishes once: with a result, an exception, or canceled.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** Runs the listener once the task has finished in any state (at once if it already has). */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** Runs the listener if the task ends canceled (at once if it already has). */
    public abstract Task<TResult> addOnCanceledListener(CanceledListener listener);
}
