/*
 * Declares an empty final class with no fields or methods.
 */
package app.rallator;

public final class SingletonMarker {
}
