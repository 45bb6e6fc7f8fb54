package streams;

/**
 * A subscriber that takes items one at a time.
 */
public interface ItemConsumer<T> extends io.reactivex.FlowableSubscriber<T> {
}
