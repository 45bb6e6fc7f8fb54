// Stand-in for the tasks library's implementation half (its API, app.tasks, is in the app): the background and lightweight thread pools.
package taskimpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pools behind the task executors: a background pool sized to the processors and a single
 * lightweight thread; both keep daemon threads, so they never hold the process open.
 */
public final class TaskExecutorFactory {
    private TaskExecutorFactory() {
    }

    public static ExecutorService backgroundExecutor() {
        int cores = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores + 1, cores * 2 + 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threads("TaskBackground"));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static Executor lightWeightExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threads("TaskLightWeight"));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static ThreadFactory threads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
