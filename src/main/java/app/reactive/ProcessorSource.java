package app.reactive;

import streams.ProcessorStream;

/**
 * Exposes a stream built from this source.
 * @param <T> the output value type
 */
public interface ProcessorSource<T> {
    /**
     * Returns the stream.
     * @return the stream
     */
    ProcessorStream<T> processor();
}
