package com.didi.sdk.business.core.locationreport.api;

public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.locationreport.api";

    /** The product flavor. */
    public static final String FLAVOR_CHANNEL = "kf";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR_PRODUCT = "hh";

    /** Does this belong to a debug variant? */
    public static final boolean DEBUG = false;
}
