// Stand-in for the reactive library's source types under the name the app's holders use: the RxJava source type it extends.
package streams;

/**
 * An observable source that a holder hands out as its upstream.
 */
public interface ObservableStream<T> extends io.reactivex.ObservableSource<T> {
}
