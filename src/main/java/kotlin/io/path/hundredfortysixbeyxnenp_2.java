/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixbeyxnenp_2 {
    public hundredfortysixbeyxnenp_2() {
        super();
    }
}
