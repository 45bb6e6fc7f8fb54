package streams;

/**
 * A flowable source that a holder hands out as its upstream.
 */
public interface FlowableStream<T> extends org.reactivestreams.Publisher<T> {
}
