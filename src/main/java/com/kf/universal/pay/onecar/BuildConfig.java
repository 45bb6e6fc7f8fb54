package com.kf.universal.pay.onecar;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String APPLICATION_ID = "com.kf.universal.pay.onecar";
    public static final String BUILD_TYPE = "release";
}
