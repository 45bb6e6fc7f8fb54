/*
 * RxJava-style converter contract: one method that turns a whole Flowable into a value of any
 * type.
 */
package th0;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

/**
 * Converts a whole upstream into a single value of type R; the upstream must not be null.
 */
public interface FlowableConverter<T, R> {

    @NonNull
    R apply(@NonNull Flowable<T> upstream);
}
