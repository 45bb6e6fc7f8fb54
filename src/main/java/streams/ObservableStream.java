package streams;

/**
 * An observable source that a holder hands out as its upstream.
 */
public interface ObservableStream<T> extends io.reactivex.ObservableSource<T> {
}
