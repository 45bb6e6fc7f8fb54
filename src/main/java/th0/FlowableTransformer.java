/*
 * RxJava-style transformer contract: one method that maps a Flowable of one element type to a
 * Flowable of another.
 */
package th0;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

/**
 * Maps an upstream of one element type to a new one of another element type; neither side may be
 * null.
 */
public interface FlowableTransformer<Upstream, Downstream> {

    @NonNull
    Flowable<Downstream> apply(
            @NonNull Flowable<Upstream> upstream);
}
