package app.reactive;

import io.reactivex.SingleSource;

/**
 * Exposes a SingleSource source, in the same way as the other holder interfaces.
 */
public interface SingleHolder<T> {
    SingleSource<T> source();
}
