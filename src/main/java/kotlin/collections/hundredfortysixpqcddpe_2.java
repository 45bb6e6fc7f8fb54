/*
 * An empty multi-file facade (Metadata kind 4) that extends ArraysKt___ArraysKt and lists four
 * part classes in d1.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {
                "kotlin/collections/hundredfortysixpjfeyd",
                "kotlin/collections/hundredfortysixwexhoon",
                "kotlin/collections/hundredfortysixouqdbtlm",
                "kotlin/collections/ArraysKt___ArraysKt"
        },
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixpqcddpe_2 extends ArraysKt___ArraysKt {
}
