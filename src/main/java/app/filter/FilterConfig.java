/*
 * Compile-time constants for the words-filter module: package name, version, filter mode, build
 * type, debug flag and an empty string.
 */
package app.filter;

public final class FilterConfig {

    public static final String PACKAGE_NAME = "com.didi.sdk.wordsfilter";
    public static final String VERSION = "1.0";
    public static final int FILTER_MODE = 1;
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY = "";
    public static final boolean DEBUG = false;

}
