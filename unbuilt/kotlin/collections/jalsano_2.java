/*
 * An empty multi-file facade (Metadata kind 4) that lists five part names in d1. It declares
 * nothing itself and exposes only what it inherits from hundredfortysixexibln_2.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {
                "kotlin/collections/hundredfortysixocyketq",
                "kotlin/collections/hundredfortysixcnqgxnaae",
                "kotlin/collections/hundredfortysixphmxjfhsi",
                "kotlin/collections/hundredfortysixqzivqm",
                "kotlin/collections/hundredfortysixexibln"
        },
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class jalsano_2 extends hundredfortysixexibln_2 {
}
