/*
 * Abstract token that accepts callbacks and reports whether it has completed.
 */
package app.tasks;

public abstract class CancellationToken {
    public abstract CancellationToken register(Runnable register);

    public abstract boolean isComplete();
}
