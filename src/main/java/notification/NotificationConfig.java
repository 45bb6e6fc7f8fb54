/*
 * Holds fixed build constants for the notification package: package name, version, build type,
 * priority, a debug flag and a channel string.
 */
package notification;

public final class NotificationConfig {
    public static final String version = "1.0";
    public static final boolean debug = false;
    public static final String PACKAGE_NAME = "com.didi.support.notification";
    public static final String BUILD_TYPE = "release";
    public static final int PRIORITY = 1;
    public static final String channel = "";
}
