package app.notify;

/**
 * Empty final class with no members, state or behavior.
 */
public final class NotificationStub {

}
