/*
 * Turns a successful result into a follow-up task and may throw.
 */
package app.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult r) throws Exception;
}
