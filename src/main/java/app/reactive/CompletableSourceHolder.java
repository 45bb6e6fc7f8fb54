package app.reactive;

import streams.CompletableStream;

/**
 * Exposes a stream built from this source.
 */
public interface CompletableSourceHolder<T> {

    /**
     * Returns the stream.
     * @return the stream
     */
    CompletableStream<T> source();

}
