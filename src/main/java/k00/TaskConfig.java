/*
 * Immutable settings for a task or pool: every field is final and set once, either to the fixed
 * defaults of the no-argument constructor or to the twelve constructor arguments. Durations are
 * stored as an amount plus a TimeUnit, and the getters convert them to seconds or milliseconds on
 * request. DEFAULT is one shared instance built from those defaults.
 */
package k00;

import java.util.concurrent.TimeUnit;

/**
 * Represents the configurable properties of a task
 */
public final class TaskConfig {

    /**
     * Because every field is final, this shared instance cannot be changed through its fields once
     * built.
     */
    public static final TaskConfig DEFAULT = new TaskConfig();

    public final Object tag;

    /**
     * The name of the thread pool
     */
    public final String name;

    /**
     * Initial delay to start a task
     */
    public final long initialDelay;

    /**
     * Amount of time until the idle threads are released
     */
    public final long keepAliveTime;

    /**
     * Time unit for the keep alive time
     */
    public final TimeUnit keepAliveUnit;

    /**
     * Block time, measured in blockTimeUnit
     */
    public final long blockTime;

    /**
     * Time unit for the block time
     */
    public final TimeUnit blockTimeUnit;

    /**
     * Stored and returned as a bare number; no unit is attached to it here.
     */
    public final long timeout;

    /**
     * Max threads the pool can create.
     */
    public final int maxThreads;

    /**
     * Queue size of the pool
     */
    public final int queueSize;

    /**
     * whether or not the scheduler is enabled
     */
    public final boolean enabled;

    public final int retryCount;



    /**
     * Defaults are no tag or name, zero initial delay, 60 s keep-alive, 600 s block time, timeout
     * 1000, 50 threads, a queue of 1024, enabled, and 10 retries.
     */
    public TaskConfig() {
        this.tag = null;
        this.name = null;
        this.initialDelay = 0;
        this.keepAliveTime = 60;
        this.keepAliveUnit = TimeUnit.SECONDS;
        this.blockTime = 600;
        // Reads the unit assigned just above (SECONDS), so this assignment has to stay after it.
        this.blockTimeUnit = keepAliveUnit;
        this.timeout = 1000;
        this.maxThreads = 50;
        this.queueSize = 1024;
        this.enabled = true;
        this.retryCount = 10;
    }

    /**
     * Arguments are stored as given, with no range or null checks.
     */
    public TaskConfig(final Object tag,
                      final String name,
                      final long initialDelay,
                      final long keepAliveTime,
                      final TimeUnit keepAliveUnit,
                      final long blockTime,
                      final TimeUnit blockTimeUnit,
                      final long timeout,
                      final int maxThreads,
                      final int queueSize,
                      final boolean enabled,
                      final int retryCount) {
        this.tag = tag;
        this.name = name;
        this.initialDelay = initialDelay;
        this.keepAliveTime = keepAliveTime;
        this.keepAliveUnit = keepAliveUnit;
        this.blockTime = blockTime;
        this.blockTimeUnit = blockTimeUnit;
        this.timeout = timeout;
        this.maxThreads = maxThreads;
        this.queueSize = queueSize;
        this.enabled = enabled;
        this.retryCount = retryCount;
    }

    public long getBlockTimeMillis() {
        // Converting to a finer unit multiplies: the default 600 SECONDS gives 600000. TimeUnit
        // saturates at Long.MAX_VALUE instead of overflowing.
        return TimeUnit.MILLISECONDS.convert(blockTime, blockTimeUnit);
    }

    public Object getTag() {
        return tag;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getKeepAliveSeconds() {
        // Converting to a coarser unit truncates: 1500 MILLISECONDS gives 1, and the default 60
        // SECONDS stays 60.
        return TimeUnit.SECONDS.convert(keepAliveTime, keepAliveUnit);
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getKeepAliveMillis() {
        // The default 60 SECONDS gives 60000.
        return TimeUnit.MILLISECONDS.convert(keepAliveTime, keepAliveUnit);
    }

    public long getBlockTimeSeconds() {
        // Truncates like getKeepAliveSeconds; the default gives 600.
        return TimeUnit.SECONDS.convert(blockTime, blockTimeUnit);
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getQueueSize() {
        return queueSize;
    }

    @Override
    public String toString() {
        // Concatenation turns a null tag into the text null, so DEFAULT prints as null.
        return tag + "";
    }


}
