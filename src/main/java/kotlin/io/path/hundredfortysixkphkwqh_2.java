/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixkphkwqh_2 {
    public hundredfortysixkphkwqh_2() {
        super();
    }
}
