/*
 * Creates executors through a builder. The static factories set a pool type and its sizes; build
 * or buildScheduled then picks the provider matching that type, passes the relevant settings, and
 * returns the provider's executor. setThreadName renames a thread unless the name is empty.
 */
package x10;

import android.text.TextUtils;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import app.threadpool.CachedPoolProvider;
import app.threadpool.CustomPoolProvider;
import app.threadpool.FixedPoolProvider;
import app.threadpool.ScheduledPoolProvider;
import app.threadpool.SinglePoolProvider;
import app.threadpool.ThreadPoolProvider;

/**
 * 线程池
 */
public class ThreadPools {

    /**
     * 线程池构造器
     *
     */
    public static class ThreadPoolBuilder {
        /**
         * Passed unchanged to every provider type; null unless setName was called.
         */
        public String name = null;
        public ThreadPoolType type = null;

        /**
         * 线程池大小
         */
        public int threadCount = 1;

        /**
         * 核心池大小
         */
        public int corePoolSize = 1;
        /**
         * 最大线程池大小
         */
        public int maximumPoolSize = Integer.MAX_VALUE;
        /**
         * 线程回收时间
         */
        public long keepAliveTime = 60;
        /**
         * 时间单位，默认为秒
         */
        public TimeUnit unit = TimeUnit.SECONDS;
        /**
         * 等待队列
         */
        public BlockingQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();

        public ThreadPoolBuilder(ThreadPoolType type) {
            this.type = type;
        }

        public ThreadPoolBuilder(ThreadPoolType type, int threadCount) {
            this.type = type;
            this.threadCount = threadCount;
        }

        public ThreadPoolBuilder(ThreadPoolType type, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            this.type = type;
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
            this.unit = unit;
            this.workQueue = workQueue;
        }

        public static ThreadPoolBuilder cached() {
            return new ThreadPoolBuilder(ThreadPoolType.CACHED);
        }

        /**
         * threadCount reaches the provider only for FIXED; corePoolSize, maximumPoolSize,
         * keepAliveTime, unit and workQueue reach it only for CUSTOM.
         */
        public static ThreadPoolBuilder fixed(int threadCount) {
            return new ThreadPoolBuilder(ThreadPoolType.FIXED, threadCount);
        }

        public static ThreadPoolBuilder custom(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            return new ThreadPoolBuilder(ThreadPoolType.CUSTOM, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        /**
         * The count is stored, but createHolder gives the SCHEDULED provider only the name.
         */
        public static ThreadPoolBuilder scheduled(int threadCount) {
            return new ThreadPoolBuilder(ThreadPoolType.SCHEDULED, threadCount);
        }

        public static ThreadPoolBuilder single() {
            return new ThreadPoolBuilder(ThreadPoolType.SINGLE);
        }

        public ThreadPoolBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * 仅用于定时器类型线程池
         */
        public ScheduledExecutorService buildScheduled() {
            // Returns null when the provider's executor is not a ScheduledExecutorService.
            createHolder();
            if (executorHolder.getExecutor() instanceof ScheduledExecutorService) {
                return (ScheduledExecutorService) executorHolder.getExecutor();
            }

            return null;
        }

        /**
         * Replaces executorHolder with a new provider on every call. A null type matches no branch
         * and leaves it null, so build and buildScheduled then throw NullPointerException.
         */
        public final void createHolder() {
            if (this.type == ThreadPoolType.CACHED) {
                executorHolder = new CachedPoolProvider()
                        .setName(this.name);
            } else if (this.type == ThreadPoolType.FIXED) {
                executorHolder = new FixedPoolProvider()
                        .setThreadCount(this.threadCount)
                        .setName(this.name);
            } else if (this.type == ThreadPoolType.SCHEDULED) {
                executorHolder = new ScheduledPoolProvider()
                        .setName(this.name);
            } else if (this.type == ThreadPoolType.SINGLE) {
                executorHolder = new SinglePoolProvider()
                        .setName(this.name);
            } else if (this.type == ThreadPoolType.CUSTOM) {
                executorHolder = new CustomPoolProvider()
                        .setCorePoolSize(this.corePoolSize)
                        .setMaximumPoolSize(this.maximumPoolSize)
                        .setKeepAliveTime(this.keepAliveTime)
                        .setUnit(this.unit)
                        .setWorkQueue(this.workQueue)
                        .setName(this.name);
            }
        }

        public ExecutorService build() {
            createHolder();
            return executorHolder.getExecutor();
        }

        /**
         * Set by createHolder and read right after it by build and buildScheduled.
         */
        public ThreadPoolProvider<ExecutorService> executorHolder = null;
    }

    /**
     * 为线程设置名字
     *
     * @param name   名字为null或者空串时，使用默认名字不设置
     */
    public static void setThreadName(Thread thread, String name) {
        // A null or empty name leaves the thread's current name in place.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        thread.setName(name);
    }
}
