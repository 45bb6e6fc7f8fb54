/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixysaetg_2 {
    public hundredfortysixysaetg_2() {
        super();
    }
}
