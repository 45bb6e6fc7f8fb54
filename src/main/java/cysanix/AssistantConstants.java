/*
 * Build constants for this module: a release build with debugging off, plus flavor, package and
 * tag strings.
 */
package cysanix;

public final class AssistantConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "kf";
    public static final String PACKAGE = "com.example.sdk.business.core.cysanix.api";
    public static final String TAG = "hh";
}
