/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixexibln_2 {
    public hundredfortysixexibln_2() {
        super();
    }
}
