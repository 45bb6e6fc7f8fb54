/*
 * Supplies a cached thread pool built with an x10.NamedThreadFactory labelled "Omega-Cached"; the
 * inherited getExecutor reuses one pool per type and tag.
 */
package app.threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedPoolProvider extends ThreadPoolProvider<ExecutorService> {

    @Override
    public ExecutorService createExecutor() {
        return Executors.newCachedThreadPool(new x10.NamedThreadFactory("Omega-Cached"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CACHED;
    }
}
