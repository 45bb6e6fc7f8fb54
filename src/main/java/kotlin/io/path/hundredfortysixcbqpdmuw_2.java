/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixcbqpdmuw_2 {
    public hundredfortysixcbqpdmuw_2() {
        super();
    }
}
