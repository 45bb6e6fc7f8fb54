package app.reactive;

import java.util.concurrent.Callable;

/**
 * A Callable whose call() declares no checked exception.
 *
 * @param <T> the value type
 */
public interface ThrowingSupplier<T> extends Callable<T> {

    /**
     * Narrows Callable.call so callers need not catch checked exceptions.
     */
    @Override
    T call();

}
