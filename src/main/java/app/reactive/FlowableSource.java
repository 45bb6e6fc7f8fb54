package app.reactive;

import org.reactivestreams.Publisher;

/**
 * Exposes an upstream source.
 * @param <T> the output value type
 */
public interface FlowableSource<T> {
    /**
     * Returns the upstream source.
     * @return the source
     */
    Publisher<T> source();
}
