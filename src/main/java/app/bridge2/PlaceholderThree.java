/*
 * Empty final class declaring no fields, methods or constructors.
 */
package app.bridge2;

public final class PlaceholderThree {
}
