// Stand-in for the trip-safety tracking SDK's checker base: takes points of type T, runs its work on one worker thread and reports risks to its callback.
package com.didichuxing.tracklib.checker;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseChecker<T> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "track-checker");
        t.setDaemon(true);
        return t;
    });

    private final ResultCallback<T> callback;

    public BaseChecker(ResultCallback<T> callback) {
        this.callback = callback;
    }

    /** Checkers run in this order, lowest first. */
    public abstract int getOrder();

    public abstract void reset();

    @NonNull
    public abstract ConfigType getConfigType();

    /** The scenes (bits) the checker takes part in. */
    public abstract int getSceneBit();

    public abstract void onLocation(@NonNull T point);

    protected void post(Runnable task) {
        WORKER.execute(task);
    }

    protected void report(Object... data) {
        if (callback != null) {
            callback.onResult(getConfigType(), data);
        }
    }
}
