/*
 * Declares an empty final class with no fields or methods.
 */
package sg;

public final class ProxyMarker {
}
