/*
 * Combines fusion-queue operations with a Reactive Streams Subscription in one type.
 */
package app.reactive;

import org.reactivestreams.Subscription;

public interface SubscriptionFusionQueue<T> extends FusionQueue<T>, Subscription {

}
