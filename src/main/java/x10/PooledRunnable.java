/*
 * Runs tasks on one lazily created fixed pool of 3 threads shared by every subclass and by the
 * static execute. The constructor creates the pool, so submit works on any constructed instance.
 * execute also creates it and ignores a null task.
 */
package x10;

import java.util.concurrent.ExecutorService;

public abstract class PooledRunnable implements Runnable {
    public static ExecutorService executor;

    public static void ensureExecutor() {
        if (executor == null) {
            synchronized (PooledRunnable.class) {
                if (executor == null) {
                    executor = ThreadPools.ThreadPoolBuilder.fixed(3).build();
                }
            }
        }
    }

    public static void execute(Runnable runnable) {
        ensureExecutor();
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    public void submit() {
        executor.execute(this);
    }

    public PooledRunnable() {
        ensureExecutor();
    }
}
