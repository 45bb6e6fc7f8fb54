/*
 * Holds the negative integer error codes and string step identifiers that describe where CLogger
 * setup or use failed, matching the step and code pair that LogLoadCallback.onError receives.
 */
package app.logging3;

import androidx.annotation.RestrictTo;

/**
 * CLogger 各步骤的错误码与步骤标识。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogErrorCodes {

    /**
     * Every code in this class is negative, so zero and positive values never match one of them.
     */
    public static final int ERR_LOAD_SO = -1020;

    public static final String STEP_LOAD_SO = "logger_loadso";

    public static final int ERR_INIT_SETUP = -1030;

    public static final String STEP_INIT_CLOGGER = "clogger_init";

    public static final int ERR_INIT_CONFIG = -1050;

    public static final int ERR_INIT_START = -1010;

    public static final String STEP_WRITE_CLOGGER = "clogger_write";

    public static final String STEP_OPEN_CLOGGER = "clogger_open";

    /**
     * For the ERR_CODE_ constants the name gives only the magnitude; for example ERR_CODE_4010
     * holds -4010.
     */
    public static final int ERR_CODE_1040 = -1040;

    public static final int ERR_CODE_1060 = -1060;

    public static final int ERR_CODE_2010 = -2010;

    public static final int ERR_CODE_2020 = -2020;

    public static final int ERR_CODE_2030 = -2030;

    public static final int ERR_CODE_2040 = -2040;

    public static final int ERR_CODE_2050 = -2050;

    public static final int ERR_CODE_2060 = -2060;

    public static final int ERR_CODE_2070 = -2070;

    public static final int ERR_CODE_4010 = -4010;

    public static final int ERR_CODE_4020 = -4020;

    public static final int ERR_CODE_4030 = -4030;

    public static final int ERR_CODE_4040 = -4040;

    public static final int ERR_CODE_4050 = -4050;

    public static final int ERR_CODE_4060 = -4060;

    public static final int ERR_CODE_5020 = -5020;
}
