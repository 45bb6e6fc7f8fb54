package app.reactive;

import io.reactivex.CompletableSource;

/**
 * Exposes a stream built from this source.
 */
public interface CompletableSourceHolder<T> {

    /**
     * Returns the stream.
     * @return the stream
     */
    CompletableSource source();

}
