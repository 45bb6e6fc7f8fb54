/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixxjszjwu_2 {
    public hundredfortysixxjszjwu_2() {
        super();
    }
}
