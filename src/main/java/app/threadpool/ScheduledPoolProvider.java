/*
 * Supplies a scheduled thread pool and overrides getExecutor so the shared pool comes back typed
 * as ScheduledExecutorService, also kept in scheduledExecutor for getScheduledExecutor. The key
 * scheme and the static pools map are the same as in the base class.
 */
package app.threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ScheduledPoolProvider extends ThreadPoolProvider<ExecutorService> {

    public int threadCount = 1;
    /**
     * Stays null until getExecutor has run on this instance.
     */
    public ScheduledExecutorService scheduledExecutor = null;

    /**
     * The narrower return type is allowed because ScheduledExecutorService extends
     * ExecutorService, the type argument given to the base class.
     */
    @Override
    public ScheduledExecutorService createExecutor() {
        return Executors.newScheduledThreadPool(threadCount, new x10.NamedThreadFactory("Omega-Scheduled"));
    }

    /**
     * set thread count of scheduled thread pool
     */
    public ScheduledPoolProvider setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    @Override
    public ScheduledExecutorService getExecutor() {
        // This override fills scheduledExecutor rather than the inherited executor field, which
        // remains null on this class.
        String key = "OMG_" + getType() + "_" + tag;
        if (ThreadPoolProvider.pools.get(key) != null) {
            // The cast depends on the entry stored under this key being a
            // ScheduledExecutorService; any other executor placed there would cause a
            // ClassCastException.
            scheduledExecutor = (ScheduledExecutorService) ThreadPoolProvider.pools.get(key);
        } else {
            scheduledExecutor = createExecutor();
            ThreadPoolProvider.pools.put(key, scheduledExecutor);
        }
        return scheduledExecutor;
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SCHEDULED;
    }

    /**
     * Returns null if getExecutor has not been called on this instance.
     */
    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }
}
