package th0;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

/**
 * Maps an upstream of one element type to a new one of another element type; neither side may be
 * null.
 */
public interface hundredfortysixrvseh_2<Upstream, Downstream> {

    @NonNull
    Flowable<Downstream> hundredfortysixvfqscxo(
            @NonNull Flowable<Upstream> upstream);
}
