/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixfubhhzs_2 {
    public hundredfortysixfubhhzs_2() {
        super();
    }
}
