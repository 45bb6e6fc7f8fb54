/*
 * An empty multi-file facade (Metadata kind 4) that lists five part names in d1. It adds no
 * members and only inherits from hundredfortysixoovvtkmt_2, which is also the last name in that
 * list.
 */
package kotlin;

@Metadata(
        d1 = {
                "kotlin/hundredfortysixbeyxnenp",
                "kotlin/hundredfortysixrpamunbmq",
                "kotlin/hundredfortysixivpnrzlze",
                "kotlin/hundredfortysixdiuldr",
                "kotlin/hundredfortysixoovvtkmt"
        },
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class pelsadex_2 extends hundredfortysixoovvtkmt_2 {
}
