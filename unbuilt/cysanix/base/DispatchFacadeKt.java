/*
 * Empty final class that extends DispatchFacadeBase and carries Kotlin metadata, with no members
 * of its own.
 */
package cysanix.base;

import kotlin.Metadata;

@Metadata(
   d1 = {"ti0/hundredfortysixokcrpmg", "ti0/hundredfortysixvjnmnduhn"},
   d2 = {},
   mv = {1, 9, 0},
   k = 4,
   xi = 49
)
public final class DispatchFacadeKt extends DispatchFacadeBase {
}
