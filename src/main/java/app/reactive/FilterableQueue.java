/*
 * Declares a Flowable subscriber that can test items through matches.
 */
package app.reactive;

public interface FilterableQueue<T> extends io.reactivex.FlowableSubscriber<T> {

    boolean matches(T item);

}
