/*
 * Supplies a ThreadPoolExecutor whose settings come from public fields that the chained setters
 * change. The defaults (one core thread, no upper thread limit, a 60-second keep-alive, a
 * SynchronousQueue) behave like a cached pool that keeps one thread alive. Settings only matter
 * before the first getExecutor call for a tag, because later calls with that tag return the stored
 * pool.
 */
package app.threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomPoolProvider extends ThreadPoolProvider<ExecutorService> {

    public int corePoolSize = 1;
    public int maximumPoolSize = Integer.MAX_VALUE;
    public long keepAliveTime = 60L;
    public TimeUnit unit = TimeUnit.SECONDS;
    /**
     * A SynchronousQueue holds no tasks, so each submitted task goes straight to an idle thread or
     * starts a new one up to maximumPoolSize.
     */
    public BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
    public x10.NamedThreadFactory threadFactory = new x10.NamedThreadFactory("Omega-Custom");

    @Override
    public ExecutorService createExecutor() {
        // ThreadPoolExecutor throws IllegalArgumentException if corePoolSize is negative,
        // maximumPoolSize is zero or below corePoolSize, or keepAliveTime is negative, and
        // NullPointerException if unit or workQueue is null.
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CUSTOM;
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * setCorePoolSize(2).setMaximumPoolSize(4).
     */
    public CustomPoolProvider setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
        return this;
    }

    public CustomPoolProvider setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
        return this;
    }

    public CustomPoolProvider setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
        return this;
    }

    public CustomPoolProvider setUnit(TimeUnit unit) {
        this.unit = unit;
        return this;
    }

    public CustomPoolProvider setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
        return this;
    }
}
