/*
 * Keeps one shared poster that holds a current builder and passes it, with a callback, to the
 * dispatcher. deliver dispatches on the caller's thread; post dispatches on a one-thread executor
 * created on first use. The builder field starts null and is passed as is, so setBuilder should
 * run first.
 */
package h70;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import dispatch.NotificationDispatcher;
import h70.NotificationBuilders.ExtendedNotificationBuilder;

public class NotificationPoster {
    public ExtendedNotificationBuilder builder;
    public Executor executor;

    // Holds the shared instance.
    public static class Holder {
        /**
         * Created when Holder is first initialised, which the JVM does once, on the first
         * getInstance call.
         */
        public static final NotificationPoster INSTANCE = new NotificationPoster();

        public static NotificationPoster getInstance() {
            return INSTANCE;
        }
    }

    public static NotificationPoster getInstance() {
        return NotificationPoster.Holder.getInstance();
    }

    /**
     * Equivalent to reading poster.builder; a null poster throws NullPointerException.
     */
    public static ExtendedNotificationBuilder getBuilder(NotificationPoster poster) {
        return poster.builder;
    }

    // Hands the builder to the dispatcher on a single background thread; tasks beyond the queue limit are dropped.
    public void post(NotificationCallback callback) {
        if (executor == null) {
            // Built on first post with one worker and room for 16 waiting tasks. A discarded task
            // never reaches the dispatcher.
            executor = new ThreadPoolExecutor(1, 1, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardPolicy());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The builder field is read when the task runs, not when post is called, so a
                // setBuilder call in between changes which builder is dispatched.
                NotificationDispatcher.getInstance().dispatch(
                        builder, callback);
            }
        });
    }

    public NotificationPoster setBuilder(ExtendedNotificationBuilder builder) {
        // Returns this so setBuilder(b).post(cb) can be chained.
        this.builder = builder;
        return this;
    }

    public void deliver(NotificationCallback callback) {
        // Synchronous counterpart of post: it runs on the calling thread and bypasses the executor
        // and its queue limit.
        NotificationDispatcher.getInstance().dispatch(builder, callback);
    }
}
