/*
 * An empty multi-file facade (Metadata kind 4) that names two parts and extends
 * hundredfortysixrpamunbmq_2 without adding members.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {"kotlin/collections/hundredfortysixbeyxnenp", "kotlin/collections/hundredfortysixrpamunbmq"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class pelsadex_2 extends hundredfortysixrpamunbmq_2 {
}
