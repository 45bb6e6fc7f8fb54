/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixrvseh_2 {
    public hundredfortysixrvseh_2() {
        super();
    }
}
