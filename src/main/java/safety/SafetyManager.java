/*
 * Keeps only a volatile running flag: start sets it and logs, stop clears it without logging, and
 * a repeated call just sets the same value again.
 */
package safety;

import com.didi.sdk.business.api.AppLogger;

/**
 * The home page's safety guard: running from the home page's deferred start-up until it closes.
 */
public final class SafetyManager {

    private static volatile boolean running;

    private SafetyManager() {
    }

    public static void start() {
        running = true;
        AppLogger.getInstance().info("SafetyManager", "start");
    }

    public static void stop() {
        running = false;
    }
}
