/*
 * A process-wide holder that only selectTitle can write; @Volatile makes a new title visible to
 * other threads at once, and null clears it.
 */
package com.didi.sdk.business.core.modesettings

/**
 * The destination level the driver picked in the mode settings, by its title.
 */
object DestSelectionStore {
    @Volatile
    var selectedTitle: String? = null
        private set

    @JvmStatic
    fun selectTitle(title: String?) {
        selectedTitle = title
    }
}
