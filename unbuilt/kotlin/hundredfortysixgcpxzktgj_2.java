/*
 * An empty multi-file facade (Metadata kind 4) that extends hundredfortysixysaetg_2 and lists two
 * parts in d1.
 */
package kotlin;

@Metadata(
        d1 = {"kotlin/hundredfortysixnrvgrj", "kotlin/hundredfortysixysaetg"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixgcpxzktgj_2 extends hundredfortysixysaetg_2 {
}
