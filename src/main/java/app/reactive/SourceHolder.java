package app.reactive;

import streams.UntypedSource;

/**
 * Holds a non-typed source.
 */
public interface SourceHolder {
    /**
     * Returns the underlying source instance.
     * @return the source instance
     */
    UntypedSource source();
}
