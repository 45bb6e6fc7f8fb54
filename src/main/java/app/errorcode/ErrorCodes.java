/*
 * Defines integer result codes: zero for unset, minus one to minus nine, and named aliases that
 * reuse those values.
 */
package app.errorcode;

public class ErrorCodes {

    public static int unsetCode = 0;
    public static int codeNeg1 = -1;
    public static int codeNeg2 = -2;
    public static int codeNeg3 = -3;
    public static int codeNeg4 = -4;
    public static int codeNeg5 = -5;
    public static int codeNeg6 = -6;
    public static int codeNeg7 = -7;
    public static int codeNeg8 = -8;
    public static int codeNeg9 = -9;
    /**
     * Same value as codeNeg5, so callers cannot tell the two apart by value.
     */
    public static int LOW_VERSION = -5;
    public static int NOT_INSTALLED = -7;
    public static int SHARE_FAILED = -1;
}
