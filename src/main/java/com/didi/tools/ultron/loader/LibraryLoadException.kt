/*
 * Unchecked exception whose message combines the library name with the failure reason.
 */
package com.didi.tools.ultron.loader

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LibraryLoadException(library: String, message: String) : java.lang.RuntimeException(
    "Could not load '$library', $message"
)
