/*
 * Holds shared constants: string names for fields such as error code, package name and vendor
 * status, integer codes and statuses, and fixed version strings. Each static final field with a
 * literal initializer is a compile-time constant that javac copies into the classes using it, so
 * changing a value means recompiling those classes.
 */
package galmeza;

public class PayConstants {
    /**
     * Deprecated fields still compile, but javac warns at each use.
     */
    @Deprecated
    public static final String CALLBACK_KEY = "callback";
    @Deprecated
    public static final String CARD_NUMBER = "cardNumber";
    public static final String CARD_NUMBER_FROM_VENDOR = "cardNumberFromVendor";
    public static final int CODE_0 = 0;
    public static final int CODE_4001 = 4001;
    public static final int CODE_79 = 79;
    /**
     * CODE_MINUS_1_A and CODE_MINUS_1_B both hold -1, so no comparison can tell them apart and one
     * switch cannot list both as case labels.
     */
    public static final int CODE_MINUS_1_A = -1;
    public static final int CODE_MINUS_1_B = -1;
    /**
     * The negative codes run from -1 to -15 with no gap.
     */
    public static final int CODE_MINUS_10 = -10;
    public static final int CODE_MINUS_11 = -11;
    public static final int CODE_MINUS_12 = -12;
    public static final int CODE_MINUS_13 = -13;
    public static final int CODE_MINUS_14 = -14;
    public static final int CODE_MINUS_15 = -15;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_MINUS_4 = -4;
    public static final int CODE_MINUS_5 = -5;
    public static final int CODE_MINUS_6 = -6;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_MINUS_9 = -9;
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_DESC = "errorDesc";
    public static final String HOST_PACKAGE_NAME = "hostPackageName";
    public static final String INTERFACE_ID = "interfaceId";
    /**
     * INTERFACE_ID_2 holds the same string as INTERFACE_ID, so the two names yield equal values.
     */
    public static final String INTERFACE_ID_2 = "interfaceId";
    public static final String IS_CREATE_SSD = "isCreateSSD";
    public static final String JAR_VERSION_CODE = "jarVersionCode";
    public static final String MAX_CARD_NUM_REACHED = "maxCardNumReached";
    public static final String NFC_ENABLE = "nfcEnable";
    public static final String PACKAGE_NAME = "packageName";
    public static final String RESULT = "result";
    public static final String RESULT_CODE = "resultCode";
    public static final String SE_MANUFACTURER = "seManufacturer";
    public static final String SRC_PACKAGE_NAME = "srcPackageName";
    /**
     * Status values run from 0 to 4 with no gaps.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final String VENDOR_PAY_ALIAS_TYPE = "galmeZaAliasType";
    public static final String VENDOR_PAY_NAME = "galmeZaName";
    @Deprecated
    public static final String VENDOR_PAY_STATUS = "galmeZaStatus";
    public static final String VENDOR_PAY_STATUS_FROM_VENDOR = "galmeZaStatusFromVendor";
    /**
     * Each version string has three two-digit fields, so String.compareTo orders them numerically;
     * for example, 01.00.18 sorts before 01.00.53.
     */
    public static final String VERSION_01_00_11 = "01.00.11";
    public static final String VERSION_01_00_12 = "01.00.12";
    public static final String VERSION_01_00_16 = "01.00.16";
    public static final String VERSION_01_00_17 = "01.00.17";
    public static final String VERSION_01_00_18 = "01.00.18";
    public static final String VERSION_01_00_53 = "01.00.53";
    public static final String VERSION_01_00_54 = "01.00.54";
    public static final String VERSION_01_00_55 = "01.00.55";
    public static final String VERSION_01_00_56 = "01.00.56";
    public static final String VERSION_01_00_57 = "01.00.57";
    public static final String VERSION_01_00_58 = "01.00.58";
    public static final String VERSION_01_00_59 = "01.00.59";
    public static final String VERSION_01_00_70 = "01.00.70";
    public static final String VERSION_01_00_74 = "01.00.74";
    public static final String VERSION_01_00_77 = "01.00.77";
    public static final String VERSION_01_00_78 = "01.00.78";
}
