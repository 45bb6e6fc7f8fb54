// Stand-in for the reactive library's source types under the name the app's holders use: the RxJava source type it extends.
package streams;

/**
 * A maybe source that a holder hands out as its upstream.
 */
public interface MaybeStream<T> extends io.reactivex.MaybeSource<T> {
}
