// Stand-in for the trip-safety tracking SDK's checker base: takes points of type T, runs its work (or itself) on one worker thread and reports risks to its callback.
package com.didichuxing.tracklib.checker;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseChecker<T> implements Runnable {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "track-checker");
        t.setDaemon(true);
        return t;
    });

    private final ResultCallback<T> callback;
    private volatile boolean running;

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

    /** The work a checker posts as itself; none by default. */
    @Override
    public void run() {
    }

    public boolean isRunning() {
        return running;
    }

    protected void setRunning(boolean running) {
        this.running = running;
    }

    protected void reportRisk(RiskBehavior behavior, List<T> points) {
        report(behavior, points);
    }
}
