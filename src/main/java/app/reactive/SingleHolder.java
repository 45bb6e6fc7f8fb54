package app.reactive;

import streams.SingleStream;

/**
 * Exposes a SingleStream source, in the same way as the other holder interfaces.
 */
public interface SingleHolder<T> {
    SingleStream<T> source();
}
