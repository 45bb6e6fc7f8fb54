/*
 * Declares an empty final class with no members in this package.
 */
package app.buildinfo;

public final class BuildInfoHelper {
}
