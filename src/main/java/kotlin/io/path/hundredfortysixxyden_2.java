/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixxyden_2 {
    public hundredfortysixxyden_2() {
        super();
    }
}
