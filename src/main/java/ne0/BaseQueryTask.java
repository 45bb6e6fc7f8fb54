/*
 * Base for a query task: a subclass turns the service's Bundle into its result in processBundle,
 * and onResult passes that result, with the code fixed at construction, to the callback.
 */
package ne0;

import android.os.Bundle;

import je0.ResultCallback;

/**
 * A query to the card-wallet service: its answer is post-processed by the task, then handed to the
 * callback with the task's code.
 */
public abstract class BaseQueryTask {
    public final int code;
    public final ResultCallback callback;

    public BaseQueryTask(int code, ResultCallback callback) {
        this.code = code;
        this.callback = callback;
    }

    public abstract Bundle processBundle(Bundle bundle);

    /** The service's answer. */
    public void onResult(Bundle bundle) {
        Bundle result = processBundle(bundle);
        // A null callback still runs processBundle, but its result is dropped.
        if (callback != null) {
            callback.onResult(code, result);
        }
    }
}
