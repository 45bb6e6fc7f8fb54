/*
 * Declares an empty final class with no fields or methods.
 */
package app.config15;

public final class ApiConstants {
}
