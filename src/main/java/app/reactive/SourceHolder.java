package app.reactive;

import io.reactivex.CompletableSource;

/**
 * Holds a non-typed source.
 */
public interface SourceHolder {
    /**
     * Returns the underlying source instance.
     * @return the source instance
     */
    CompletableSource source();
}
