/*
 * Integer error codes for navigation locating: zero means no error, the negative values are
 * failures, and -3 marks a permission failure.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class NavigationLocateError {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_CODE_MINUS_ONE = -1;
    public static final int ERROR_CODE_MINUS_TWO = -2;
    public static final int ERROR_PERMISSION = -3;
}
