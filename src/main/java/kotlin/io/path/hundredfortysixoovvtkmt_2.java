/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixoovvtkmt_2 {
    public hundredfortysixoovvtkmt_2() {
        super();
    }
}
