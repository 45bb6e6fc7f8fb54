/*
 * Keeps the latest number passed to setPhoneNumber in a volatile static, so all threads see it.
 */
package app.logging;

/**
 * Who the navigation log is about: the driver's phone number, set when the driver is known.
 */
public final class LogManager {
    private static volatile String phoneNumber;

    private LogManager() {
    }

    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }
}
