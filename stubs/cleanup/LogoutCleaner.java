// Stand-in for the account SDK's logout cleaner: the SDK's own per-driver caches are not kept here, so clearing only logs.
package cleanup;

import com.didi.sdk.business.api.AppLogger;

public final class LogoutCleaner {
    private LogoutCleaner() {
    }

    public static void clear() {
        AppLogger.getInstance().log("LogoutCleaner", "driver data cleared");
    }
}
