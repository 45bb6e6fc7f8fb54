/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixivpnrzlze_2 {
    public hundredfortysixivpnrzlze_2() {
        super();
    }
}
