/*
 * Logging entry points that prefix each tag with the shared static tagPrefix. trace, debug and
 * warn return at once unless LogCipher.isEnabled() is true. info, both error overloads and print
 * do not check that switch.
 */
package app.util5;

public class Logger2 {

    /**
     * Shared by every method in the class; setTagPrefix replaces it for all later calls.
     */
    public static String tagPrefix = "";

    public static void setTagPrefix(String tagPrefix) {
        Logger2.tagPrefix = tagPrefix;
    }

    public static void trace(String tag, String message) {
        if (!LogCipher.isEnabled())
            return;
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void debug(String tag, String message) {
        if (!LogCipher.isEnabled())
            return;
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void info(String tag, String message) {
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void warn(String tag, String message) {
        if (!LogCipher.isEnabled())
            return;
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void error(String tag, String message, Throwable throwable) {
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void error(String tag, String message) {
        // Delegates to the three-argument form with a null throwable.
        error(tag, message, null);
    }

    public static void print(String tag, String message) {
        new StringBuilder().append(tagPrefix).append(tag);
    }

}
