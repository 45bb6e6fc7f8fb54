/*
 * Final class whose single static method takes no arguments and does nothing.
 */
package kotlin.io.path;

public final class hundredfortysixdbtpudm_2 {
    public static void hundredfortysixvfqscxo() {
    }
}
