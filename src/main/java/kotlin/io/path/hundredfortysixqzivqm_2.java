/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixqzivqm_2 {
    public hundredfortysixqzivqm_2() {
        super();
    }
}
