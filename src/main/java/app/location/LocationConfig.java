/*
 * Holds fixed constants for the location library: its package name, a release build type, a
 * disabled debug flag and two short module codes.
 */
package app.location;

public final class LocationConfig {
    public final static String libraryPackage = "com.didi.sdk.business.location.api";
    public final static String buildType = "release";
    public final static boolean debug = false;
    public final static String encodeModule = "kf";
    public final static String channelHh = "hh";
}
