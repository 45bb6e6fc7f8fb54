/*
 * Supplies a fixed-size pool with threadCount threads (default one), built with an
 * x10.NamedThreadFactory labelled "Omega-Fixed" and shared through the inherited getExecutor.
 */
package app.threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedPoolProvider extends ThreadPoolProvider<ExecutorService> {

    public int threadCount = 1;

    @Override
    public ExecutorService createExecutor() {
        // Executors.newFixedThreadPool throws IllegalArgumentException when threadCount is zero or
        // negative.
        return Executors.newFixedThreadPool(threadCount, new x10.NamedThreadFactory("Omega-Fixed"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.FIXED;
    }

    /**
     * Set thread count of thread pool
     */
    public FixedPoolProvider setThreadCount(int threadCount) {
        // Takes effect only if called before the first getExecutor for this type and tag; after
        // that the stored pool is returned unchanged.
        this.threadCount = threadCount;
        return this;
    }
}
