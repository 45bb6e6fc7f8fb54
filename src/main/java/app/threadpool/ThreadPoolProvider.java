/*
 * Base for the pool providers: a subclass names its type and builds an executor, and getExecutor
 * keeps the result in one static map keyed by type and tag. The first call for a key creates the
 * pool and later calls, from any instance, receive that same pool. Calling setName before
 * getExecutor selects which shared pool is used.
 */
package app.threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public abstract class ThreadPoolProvider<T extends ExecutorService> {
    /**
     * Static, so every provider instance of every subclass reads and writes this one map.
     */
    public static Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    public ExecutorService executor = null;
    public String tag = "default";

    public abstract ThreadPoolType getType();

    public abstract T createExecutor();

    public ThreadPoolProvider<T> setName(String name) {
        // A null or empty name is ignored and the tag stays as before, "default" on a new
        // instance.
        if (name != null && name.length() > 0) {
            tag = name;
        }

        return this;
    }

    // Executors are shared across providers by type and name
    public ExecutorService getExecutor() {
        // Example: two SinglePoolProvider instances left with tag "default" build the same key and
        // so receive the same executor.
        String key = "OMG_" + getType() + "_" + tag;
        if (pools.get(key) != null) {
            executor = pools.get(key);
        } else {
            executor = createExecutor();
            pools.put(key, executor);
        }
        return executor;
    }

}
