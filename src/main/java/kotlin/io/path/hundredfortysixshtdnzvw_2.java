/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixshtdnzvw_2 {
    public hundredfortysixshtdnzvw_2() {
        super();
    }
}
