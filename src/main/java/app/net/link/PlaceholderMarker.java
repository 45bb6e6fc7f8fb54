/*
 * Declares an empty final class with no fields or methods; nothing can extend it.
 */
package app.net.link;

public final class PlaceholderMarker {
}
