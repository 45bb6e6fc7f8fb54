/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixebeuzzxc_2 {
    public hundredfortysixebeuzzxc_2() {
        super();
    }
}
