/*
 * Answers build questions from AppConfig's debug flag and build type.
 */
package app.util5;

/**
 * Build facts that decide how logs are written: debug builds log in plain text, release builds
 * are production.
 */
public class LogCipher {

    public static boolean isDebugBuild() {
        return AppConfig.debug;
    }

    public static boolean isProduction() {
        // The constant comes first, so a null BUILD_TYPE gives false rather than throwing.
        return "release".equals(AppConfig.BUILD_TYPE);
    }

    /** Verbose logging is on in debug builds only. */
    public static boolean isEnabled() {
        return AppConfig.debug;
    }
}
