/*
 * Declares a class with no members.
 */
package app.ui3;

public class UiConstants {
}
