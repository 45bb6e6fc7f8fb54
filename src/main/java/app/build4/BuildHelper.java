/*
 * Declares an empty, final class with no fields or methods.
 */
package app.build4;

public final class BuildHelper {
}
