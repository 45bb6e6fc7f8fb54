package app.reactive;

import io.reactivex.ObservableSource;

/**
 * Holds a typed source.
 */
public interface ObservableSourceHolder<T> {

    /**
     * Returns the underlying source instance.
     * @return the source instance
     */
    ObservableSource<T> source();

}
