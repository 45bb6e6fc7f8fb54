package app.reactive;

import io.reactivex.MaybeSource;

/**
 * Exposes a stream built from this source.
 * @param <T> the output value type
 */
public interface MaybeSourceHolder<T> {
    /**
     * Returns the stream.
     * @return the stream
     */
    MaybeSource<T> maybeSource();
}
