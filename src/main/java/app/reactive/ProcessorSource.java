package app.reactive;

import org.reactivestreams.Processor;

/**
 * Exposes a stream built from this source.
 * @param <T> the output value type
 */
public interface ProcessorSource<T> {
    /**
     * Returns the stream.
     * @return the stream
     */
    Processor<T, T> processor();
}
