package app.reactive;

import streams.MaybeStream;

/**
 * Exposes a stream built from this source.
 * @param <T> the output value type
 */
public interface MaybeSourceHolder<T> {
    /**
     * Returns the stream.
     * @return the stream
     */
    MaybeStream<T> maybeSource();
}
