/*
 * An empty Kotlin multi-file facade (Metadata kind 4) that extends FilesKt__UtilsKt and lists four
 * part class names in d1.
 */
package kotlin.io;

import kotlin.Metadata;

@Metadata(
        d1 = {"kotlin/io/hundredfortysixpqcddpe", "kotlin/io/FilesKt__FileReadWriteKt", "kotlin/io/hundredfortysixpjfeyd", "kotlin/io/FilesKt__UtilsKt"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortysixxjszjwu_2 extends FilesKt__UtilsKt {
}
