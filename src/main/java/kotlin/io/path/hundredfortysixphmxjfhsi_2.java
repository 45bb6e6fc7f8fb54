/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixphmxjfhsi_2 {
    public hundredfortysixphmxjfhsi_2() {
        super();
    }
}
