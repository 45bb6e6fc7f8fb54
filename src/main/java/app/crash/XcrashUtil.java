/*
 * Declares a final class in the crash package with no members.
 */
package app.crash;

public final class XcrashUtil {
}
