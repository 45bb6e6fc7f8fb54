/*
 * An empty multi-file facade that extends a_2 and lists two parts in d1.
 */
package kotlin;

@Metadata(
        d1 = {"kotlin/hundredfortysixxyden", "kotlin/a"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixfyopc_2 extends a_2 {
}
