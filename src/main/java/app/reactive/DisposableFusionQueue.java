/*
 * Merges fusion-queue operations and RxJava's Disposable into one type.
 */
package app.reactive;

public interface DisposableFusionQueue<T> extends FusionQueue<T>, io.reactivex.disposables.Disposable {
}
