/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixsggsd_2 {
    public hundredfortysixsggsd_2() {
        super();
    }
}
