/*
 * Logs the full version and flavor under tag V_INFO, e.g. v1:0.0.557 build_app_type:driver.
 */
package app.assistant2;

import app.log.Logger;

public class VersionLogger {
    public static void logVersion() {
        Logger.getInstance().info("V_INFO", "v1" + ':' + BuildInfo.VERSION_NAME_FULL + " build_app_type:" + BuildInfo.FLAVOR);
    }
}
