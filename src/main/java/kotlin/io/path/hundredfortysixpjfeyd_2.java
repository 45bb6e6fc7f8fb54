/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixpjfeyd_2 {
    public hundredfortysixpjfeyd_2() {
        super();
    }
}
