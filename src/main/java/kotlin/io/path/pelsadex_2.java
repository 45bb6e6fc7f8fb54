/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class pelsadex_2 {
    public pelsadex_2() {
        super();
    }
}
