/*
 * Holds fixed build constants: a library package, a channel, an event prefix, a false debug flag
 * and a release build type.
 */
package app.rallator;

public final class BuildInfo {
    public static final String LIBRARY_PACKAGE = "com.didi.sdk.business.core.smartcall.api";
    public static final String CHANNEL = "kf";
    public static final String EVENT_PREFIX = "hh";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
