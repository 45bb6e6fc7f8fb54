/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixikblkwljo_2 {
    public hundredfortysixikblkwljo_2() {
        super();
    }
}
