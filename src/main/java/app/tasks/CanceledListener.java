/*
 * Callback invoked when a task is canceled, taking no arguments.
 */
package app.tasks;

public interface CanceledListener {

  void onCanceled();
}
