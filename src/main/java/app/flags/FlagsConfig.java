/*
 * Declares no members; RestrictTo limits its use to the same library.
 */
package app.flags;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FlagsConfig {
}
