package app.reactive;

import streams.ObservableStream;

/**
 * Holds a typed source.
 */
public interface ObservableSourceHolder<T> {

    /**
     * Returns the underlying source instance.
     * @return the source instance
     */
    ObservableStream<T> source();

}
