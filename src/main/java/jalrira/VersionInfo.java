/*
 * Logs the module version under a fixed tag as "v1:0.0.2000.244"; both dispatchers call it at
 * every scene start.
 */
package jalrira;

import app.nav.common.AppLogger;

/**
 * Driver端模块信息辅助类
 */
public class VersionInfo {

    public static final String version = "0.0.2000.244";

    public static void reportDriversVersion() {
        AppLogger.logInfo("V_INFO_DRIVERS", "v" + "1" + ":" + version);
    }
}
