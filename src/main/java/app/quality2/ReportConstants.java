/*
 * Fixed build facts for the report code: release type, debugging off, config version 1 and version
 * name 1.0. Being compile-time constants, they are inlined into callers.
 */
package app.quality2;

public final class ReportConstants {
    public static final String BUILD_TYPE = "release";
    public static final String REPORT_PACKAGE = "com.didichuxing.mas.sdk.quality.report";
    public static final boolean DEBUG_ENABLED = false;
    public static final int CONFIG_VERSION = 1;
    public static final String VERSION_NAME = "1.0";
}
