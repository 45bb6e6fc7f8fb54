/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixrpamunbmq_2 {
    public hundredfortysixrpamunbmq_2() {
        super();
    }
}
