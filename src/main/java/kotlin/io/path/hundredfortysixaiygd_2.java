/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixaiygd_2 {
    public hundredfortysixaiygd_2() {
        super();
    }
}
