package app.reactive;

public interface SimpleQueue<T> {

    /**
     * Enqueues a single value.
     * @param value the value to enqueue
     */
    boolean offer(@annotations.NotNull T value);

    /**
     * Enqueues two values.
     * @param first the first value to enqueue
     * @param second the second value to enqueue
     */
    boolean offer(@annotations.NotNull T first, @annotations.NotNull T second);

    /**
     * May return null, as marked, and may throw. NonThrowingQueue narrows this to a poll without
     * checked exceptions.
     */
    @annotations.MaybeNull
    T poll() throws Exception;

    boolean isEmpty();

    /**
     * Drops all queued items.
     */
    void clear();

}
