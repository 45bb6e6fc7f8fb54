/*
 * Provides one shared executor that runs submitted tasks one at a time, in submission order, on a
 * single thread, and queues the rest in an unbounded queue.
 */
package app.track.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SecurityExecutor {

    public static final int keepAliveSeconds = 30;
    public static final Executor executor;

    static {
        ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        // Lets the single worker thread end after 30 idle seconds; a new thread starts with the
        // next task.
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
