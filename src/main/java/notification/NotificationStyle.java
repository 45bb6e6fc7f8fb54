/*
 * Declares a final class with no members, so it has no state or behavior.
 */
package notification;

public final class NotificationStyle {
}
