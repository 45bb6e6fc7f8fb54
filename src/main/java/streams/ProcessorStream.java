package streams;

/**
 * A processor that a holder hands out, both subscriber and publisher of T.
 */
public interface ProcessorStream<T> extends org.reactivestreams.Processor<T, T> {
}
