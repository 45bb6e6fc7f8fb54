package app.regex

import kotlin.SinceKotlin
import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

/**
 * Attempts to retrieve a named group.
 *
 * @param name Group name.
 * @throws UnsupportedOperationException Thrown if the current platform does not support named groups.
 */
@SinceKotlin("1.2")
fun MatchGroupCollection.getGroupByName(name: String): MatchGroup? {
    // The safe cast yields null when this collection lacks name lookup, so the elvis throws
    // instead of returning null; null only means the named group did not take part.
    val platformMatchGroupCollection = this as? MatchNamedGroupCollection ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return platformMatchGroupCollection[name]
}
