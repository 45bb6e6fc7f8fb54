/*
 * Owns one cancellation token state and cancels it: drainListeners marks that shared state
 * canceled and runs each registered listener under the state's lock.
 */
package app.tasks;

public class CancellationSource {
    public taskimpl.CancellationTokenImpl state;

    public CancellationToken getToken() {
        return state;
    }

    public void drainListeners() {
        taskimpl.CancellationTokenImpl state = this.state;
        boolean complete = state.canceled;
        if (!complete) {
            synchronized (state.lock) {
                state.canceled = true;
                // Listeners run on the calling thread while the lock is held.
                for (Runnable listener : state.listeners) {
                    listener.run();
                }
            }
        }
    }

    public CancellationSource() {
        this.state = new taskimpl.CancellationTokenImpl();
    }
}
