package streams;

/**
 * A single source that a holder hands out as its upstream.
 */
public interface SingleStream<T> extends io.reactivex.SingleSource<T> {
}
