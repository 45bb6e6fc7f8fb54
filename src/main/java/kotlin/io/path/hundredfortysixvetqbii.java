/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixvetqbii {
    public hundredfortysixvetqbii() {
        super();
    }
}
