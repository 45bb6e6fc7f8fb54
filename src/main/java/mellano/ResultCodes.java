/*
 * Defines integer result codes: zero for success, negative values for error conditions, and
 * positive codes numbered 1 to 22.
 */
package mellano;

public class ResultCodes {
    /**
     * Success is zero and every ERR_ constant below is negative, so a sign check tells success
     * from error.
     */
    public static final int  OK = 0;
    public static final int ERR_INVALID_INPUT = -100;
    public static final int ERR_NO_MEMORY = -102;
    public static final int ERR_NOT_READY = -103;
    public static final int ERR_STATE = -107;
    public static final int ERR_WRITE_FAILED = -108;
    public static final int ERR_PROCESS = -109;
    /**
     * The error values are neither contiguous nor sorted: ERR_SET_PARAMS (-120) is declared before
     * ERR_PARAM_SET (-118), so compare against the named constants rather than ranges.
     */
    public static final int ERR_SET_PARAMS = -120;
    public static final int ERR_PARAM_SET = -118;

    /**
     * The positive codes run from 1 to 22 in order and never overlap the negative error range or
     * OK.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;

}
