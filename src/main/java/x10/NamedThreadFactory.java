/*
 * Names each created thread with the prefix and a counter starting at 1 ("io#1", "io#2", ...), and
 * sets priority 3, below the normal 5.
 */
package x10;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为线程题，提供带前缀和编号的名字
 *
 */
public class NamedThreadFactory implements ThreadFactory {
    public String prefix;
    public final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(final String prefix) {
        this.prefix = prefix;
    }

    public Thread newThread(Runnable runnable) {
        // getAndIncrement gives each thread a distinct number even when threads are created
        // concurrently.
        Thread t = new Thread(runnable, prefix + "#" + counter.getAndIncrement());
        t.setPriority(3);
        return t;
    }
}
