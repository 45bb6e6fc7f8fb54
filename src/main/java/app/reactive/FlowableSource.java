package app.reactive;

import streams.FlowableStream;

/**
 * Exposes an upstream source.
 * @param <T> the output value type
 */
public interface FlowableSource<T> {
    /**
     * Returns the upstream source.
     * @return the source
     */
    FlowableStream<T> source();
}
