// Stand-in for the reactive library's source types under the name the app's holders use: a subscriber that takes items one at a time.
package streams;

/**
 * A subscriber that takes items one at a time.
 */
public interface ItemConsumer<T> extends io.reactivex.FlowableSubscriber<T> {
}
