/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixzhahzim_2 {
    public hundredfortysixzhahzim_2() {
        super();
    }
}
