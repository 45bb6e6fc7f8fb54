package streams;

/**
 * A maybe source that a holder hands out as its upstream.
 */
public interface MaybeStream<T> extends io.reactivex.MaybeSource<T> {
}
