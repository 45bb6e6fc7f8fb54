/*
 * Shared protocol constants: string keys for values passed between packages, integer status and
 * error codes, and version strings, with no state or logic.
 */
package pay.protocol;

public class ProtocolConstants {
    /**
     * Both interface id keys hold the same string, so either name reads and writes the same entry.
     */
    public static final String INTERFACE_ID_KEY_2 = "interfaceId";
    public static final String INTERFACE_ID_KEY = "interfaceId";

    public static final String CALLBACK_KEY = "callback";

    public static final String PACKAGE_NAME_KEY = "packageName";
    public static final String SRC_PACKAGE_NAME_KEY = "srcPackageName";
    public static final String HOST_PACKAGE_NAME_KEY = "hostPackageName";
    public static final String CARD_NUMBER_KEY = "cardNumber";
    public static final String CARD_NUMBER_FROM_VENDOR_KEY = "cardNumberFromVendor";

    public static final String RESULT_KEY = "result";

    public static final String ERROR_CODE_KEY = "errorCode";

    public static final String ERROR_DESC_KEY = "errorDesc";

    public static final String JAR_VERSION_CODE_KEY = "jarVersionCode";

    public static final String VENDOR_PAY_STATUS_KEY = "galmeZaStatus";
    public static final String VENDOR_PAY_STATUS_BANK_APP_KEY = "galmeZaStatusForBankApp";
    public static final String VENDOR_PAY_NAME_KEY = "galmeZaName";
    public static final String VENDOR_PAY_ALIAS_TYPE_KEY = "galmeZaAliasType";

    /**
     * Status codes are not in lifecycle order (success is 1, running is 2), so compare them by
     * equality, not by range.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 2;

    public static final int STATUS_CANCELLED = 3;

    public static final int STATUS_FAILED = 4;
    public static final int STATUS_SUCCESS = 1;

    /**
     * Generic and unknown errors share -1, so a receiver cannot tell them apart; the rest down to
     * -8 are distinct negatives, and zero means no error.
     */
    public static final int ERROR_GENERIC = -1;
    public static final int ERROR_UNKNOWN = -1;

    public static final int ERROR_NONE = 0;
    public static final int ERROR_INVALID = -2;
    public static final int ERROR_SERVICE = -3;

    public static final int ERROR_PARAM = -4;
    public static final int ERROR_NETWORK = -5;
    public static final int ERROR_BUSY = -6;

    public static final int ERROR_TIMEOUT = -7;
    public static final int ERROR_UNSUPPORTED = -8;
    public static final int ERROR_CUSTOM = 4001;

    /**
     * Version strings use fixed two-digit fields, so they sort correctly as plain strings, e.g.
     * "01.00.19" before "01.00.31".
     */
    public static final String VERSION_01_00_02 = "01.00.02";
    public static final String VERSION_01_00_19 = "01.00.19";
    public static final String VERSION_01_00_31 = "01.00.31";
    public static final String VERSION_01_00_35 = "01.00.35";
    public static final int ERROR_LIMIT = 36;
}
