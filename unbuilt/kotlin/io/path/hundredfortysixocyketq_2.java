/*
 * An empty multi-file facade (Metadata kind 4) that extends m1_2 and lists three parts in d1, one
 * of them PathsKt__PathRecursiveFunctionsKt.
 */
package kotlin.io.path;

@kotlin.Metadata(
        d1 = {"kotlin/io/path/b", "kotlin/io/path/PathsKt__PathRecursiveFunctionsKt", "kotlin/io/path/m1"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixocyketq_2 extends m1_2 {
}
