/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixwexhoon_2 {
    public hundredfortysixwexhoon_2() {
        super();
    }
}
