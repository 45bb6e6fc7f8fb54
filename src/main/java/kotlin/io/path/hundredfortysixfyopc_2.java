/*
 * Final class with nothing but a public no-argument constructor.
 */
package kotlin.io.path;

public final class hundredfortysixfyopc_2 {
    public hundredfortysixfyopc_2() {
        super();
    }
}
