/*
 * Declares a final class with no fields or methods.
 */
package app.config13;

public final class AppConfigHelper {
}
