package com.didiglobal.teemo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didiglobal.teemo";
    public static final String BUILD_TYPE = "release";
}
