/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixwklkm_2 {
    public hundredfortysixwklkm_2() {
        super();
    }
}
