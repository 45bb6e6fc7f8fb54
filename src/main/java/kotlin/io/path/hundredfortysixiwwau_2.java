/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixiwwau_2 {
    public hundredfortysixiwwau_2() {
        super();
    }
}
