/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class quanorex_2 {
    public quanorex_2() {
        super();
    }
}
