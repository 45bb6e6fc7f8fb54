/*
 * Empty final class; it declares no constants or other members.
 */
package app.dialog;

public final class DialogConstants {
}
