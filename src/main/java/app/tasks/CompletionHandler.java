/*
 * Callback contract receiving a finished task, with a separate cancel hook.
 */
package app.tasks;

public interface CompletionHandler<TResult> {

  public void onComplete(Task<TResult> result);

  public void cancel();

}
