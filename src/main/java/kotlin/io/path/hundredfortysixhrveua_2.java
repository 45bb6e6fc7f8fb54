/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixhrveua_2 {
    public hundredfortysixhrveua_2() {
        super();
    }
}
