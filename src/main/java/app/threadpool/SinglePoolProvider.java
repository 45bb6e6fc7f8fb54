/*
 * Supplies a single-thread executor built with an x10.NamedThreadFactory labelled "Omega-Single",
 * which runs tasks one at a time in order and is shared per tag through the inherited getExecutor.
 */
package app.threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SinglePoolProvider extends ThreadPoolProvider<ExecutorService> {

    @Override
    public ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor(new x10.NamedThreadFactory("Omega-Single"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SINGLE;
    }
}
