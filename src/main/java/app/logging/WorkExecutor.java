/*
 * Runs submitted tasks on one shared thread pool sized from the processor count. The pool has a
 * bounded queue, and its threads are named with an increasing number.
 */
package app.logging;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkExecutor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is the CPU count minus one, clamped to the range 2 to 4: 8 CPUs give
     * min(7,4)=4, and 2 CPUs give max(2,1)=2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Threads beyond the core size are created only once the 10-slot queue is full; with 8 CPUs
     * the pool can grow to 17.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Idle threads above the core size end after 30 seconds.
     */
    public static final int KEEP_ALIVE_SECONDS = 30;

    @NonNull
    public static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(10),
                    new ThreadFactory() {

                        // Numbers thread names from 0 upward, shared across every thread this
                        // factory creates.
                        public final AtomicInteger counter = new AtomicInteger();

                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            return new Thread(r, "HWThreadPool-" + counter.getAndIncrement());
                        }
                    }
            );

    /**
     * With the pool at its maximum and the queue full, the executor's default policy rejects the
     * task by throwing.
     */
    public static void execute(@NonNull Runnable runnable) {
        executor.execute(runnable);
    }

}
