// Stand-in for the reactive library's upstream type under this code's short name: RxJava 2's Flowable (served).
package th0;

import io.reactivex.Flowable;

public abstract class hundredfortysixvfqscxo_2<T> extends Flowable<T> {
}
