/*
 * Callback that receives a TaskStatus object when a task reports its state.
 */
package speech;

public interface StatusCallback {
    void onStatus(TaskStatus status);
}
