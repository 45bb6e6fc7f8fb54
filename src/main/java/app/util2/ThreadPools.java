/*
 * Builds two shared executors: a single-thread one for serial work and a bounded pool whose sizes
 * scale with the CPU count.
 */
package app.util2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Example: 8 CPUs give 4 core and 17 maximum threads; 2 CPUs give 2 and 5.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = cpuCount * 2 + 1;

    public static final int keepAliveSeconds = 30;

    public static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Extra threads beyond the core count start only once these 128 slots are full; with all
     * threads busy too, execute rejects the task.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "VoiceAssistant #" + count.getAndIncrement());
        }
    };
    public static final Executor poolExecutor;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);
        // Lets even core threads end after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
        poolExecutor = executor;
    }
}
