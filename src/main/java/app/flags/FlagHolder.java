/*
 * Holds one mutable enabled flag, limited by RestrictTo to its own library.
 */
package app.flags;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FlagHolder {

    public boolean enabled;
}
