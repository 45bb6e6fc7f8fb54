/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixgcpxzktgj_2 {
    public hundredfortysixgcpxzktgj_2() {
        super();
    }
}
