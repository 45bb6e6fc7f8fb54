/*
 * Declares no members of its own and only extends CollectionsKt___CollectionsKt, so it exposes
 * that class's members under this name. The Metadata annotation has k = 4, which marks a Kotlin
 * multi-file class facade; its d1 array lists ten part class names.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {
                "kotlin/collections/hundredfortysixtzbvmh",
                "kotlin/collections/CollectionsKt__CollectionsKt",
                "kotlin/collections/hundredfortysixokcrpmg",
                "kotlin/collections/hundredfortysixvjnmnduhn",
                "kotlin/collections/hundredfortysixikblkwljo",
                "kotlin/collections/minovik",
                "kotlin/collections/hundredfortysixiwwau",
                "kotlin/collections/hundredfortysixxtrykxbg",
                "kotlin/collections/hundredfortysixykupqaxzb",
                "kotlin/collections/CollectionsKt___CollectionsKt"
        },
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixfsebrivbc_2 extends CollectionsKt___CollectionsKt {
}
