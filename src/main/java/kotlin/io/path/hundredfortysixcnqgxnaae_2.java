/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixcnqgxnaae_2 {
    public hundredfortysixcnqgxnaae_2() {
        super();
    }
}
