/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixouqdbtlm_2 {
    public hundredfortysixouqdbtlm_2() {
        super();
    }
}
