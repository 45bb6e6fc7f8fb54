/*
 * Integer result codes for init, where zero means no error.
 */
package com.didi.security.wireless;

public class InitErrorCode {
    public static int ERROR_NONE = 0;

    public static int ERROR_123 = 123;

    public static int ERROR_122 = 122;

    public static int ERROR_198 = 198;

    public static int ERROR_121 = 121;

    public static int ERROR_101 = 101;
}
