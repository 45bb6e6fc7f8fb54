/*
 * Declares an empty final utility class with no members or behavior.
 */
package app.buildinfo2;

public final class BuildUtil {
}
