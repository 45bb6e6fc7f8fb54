/*
 * Holds one shared scheduled executor, built with a thread count of 1, that every SchedulerHolder
 * instance uses. The constructor creates it on first use. schedule runs a task once after a delay,
 * and scheduleAtFixedRate repeats it, with the first argument as the initial delay and the second
 * as the period, all in milliseconds.
 */
package x10;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时器调度器
 *
 */
public class SchedulerHolder {
    public static ScheduledExecutorService executor;
    public static SchedulerHolder instance;

    public static SchedulerHolder getInstance() {
        if (instance == null) {
            instance = new SchedulerHolder();
        }

        return instance;
    }

    public SchedulerHolder() {
        initExecutor();
    }

    public final void initExecutor() {
        if (executor == null) {
            executor = ThreadPools.ThreadPoolBuilder.scheduled(1).buildScheduled();
        }
    }

    public void schedule(Runnable runnable, long delay) {
        executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public void scheduleAtFixedRate(Runnable runnable, long startDelay, long delay) {
        executor.scheduleAtFixedRate(runnable, startDelay, delay, TimeUnit.MILLISECONDS);
    }
}
