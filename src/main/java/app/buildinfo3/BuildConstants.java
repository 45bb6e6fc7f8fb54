/*
 * Declares an empty final class with no members or constants.
 */
package app.buildinfo3;

public final class BuildConstants {
}
