/*
 * A second set of names for StringEncoder's two operations, each call passed straight through.
 */
package app.util5;

/**
 * Makes values safe to send as request parameters (the rules of StringEncoder).
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** Null gives "", otherwise the value without control characters and outer blanks. */
    public static String sanitize(String value) {
        // Delegates outright, so any change to StringEncoder changes this result too.
        return StringEncoder.normalize(value);
    }

    /** URL-encodes the value as UTF-8; null gives "". */
    public static String escape(String value) {
        return StringEncoder.encode(value);
    }
}
