/*
 * An empty multi-file facade (Metadata kind 4) that extends hundredfortysixocyketq_2 and lists two
 * parts in d1.
 */
package kotlin;

@Metadata(
        d1 = {"kotlin/jalsano", "kotlin/hundredfortysixocyketq"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixaiygd_2 extends hundredfortysixocyketq_2 {
}
