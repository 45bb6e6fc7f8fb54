package streams;

/**
 * A completable source that a holder hands out as its upstream.
 */
public interface CompletableStream<T> extends io.reactivex.CompletableSource {
}
