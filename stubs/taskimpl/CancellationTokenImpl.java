// Stand-in for the tasks library's implementation half (its API, app.tasks, is in the app): the token of a cancellation source.
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import app.tasks.CancellationToken;

/**
 * The token of a cancellation source: keeps the callbacks to run when the source cancels; a
 * callback registered after that runs at once.
 */
public class CancellationTokenImpl extends CancellationToken {
    public final Object lock = new Object();
    public final List<Runnable> listeners = new ArrayList<>();
    public boolean canceled;

    @Override
    public CancellationToken register(Runnable runnable) {
        synchronized (lock) {
            if (!canceled) {
                listeners.add(runnable);
                return this;
            }
        }
        runnable.run();
        return this;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return canceled;
        }
    }
}
