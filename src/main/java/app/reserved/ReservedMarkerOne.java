/*
 * Declares an empty final class with no fields or methods; nothing can extend it.
 */
package app.reserved;

public final class ReservedMarkerOne {
}
