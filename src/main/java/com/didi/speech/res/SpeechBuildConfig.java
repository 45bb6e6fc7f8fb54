/*
 * Compile-time build flags and identifiers for this module: a release build with debug off and
 * version code 100.
 */
package com.didi.speech.res;

public final class SpeechBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didi.speech.res";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 100;
}
