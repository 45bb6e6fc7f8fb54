package app.reactive;

import org.reactivestreams.Publisher;

/**
 * Exposes an upstream Publisher.
 * @param <T> the output value type
 */
public interface PublisherSource<T> {
    /**
     * Returns the upstream Publisher.
     * @return the source returned as Publisher
     */
    Publisher<T> source();
}
