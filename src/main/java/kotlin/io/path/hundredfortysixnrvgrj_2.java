/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixnrvgrj_2 {
    public hundredfortysixnrvgrj_2() {
        super();
    }
}
