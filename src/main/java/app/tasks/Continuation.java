/*
 * Maps a finished task to a derived value and may throw.
 */
package app.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
