/*
 * Declares an empty final class that has no members or behavior.
 */
package app.config17;

public final class Reserved {

}
