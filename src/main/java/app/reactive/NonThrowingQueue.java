/*
 * Narrows SimpleQueue's poll to declare no checked exception.
 */
package app.reactive;

public interface NonThrowingQueue<T> extends SimpleQueue<T> {

    @Override
    @annotations.MaybeNull
    T poll();

}
