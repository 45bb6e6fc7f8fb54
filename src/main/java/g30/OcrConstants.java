/*
 * Groups integer codes for the OCR flow as public constants. Nothing in this class reads them, and
 * each name repeats only its value, so their meaning comes from where they are used.
 */
package g30;

public class OcrConstants {

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;

    /**
     * Negative codes sit beside the positive ones, so a range or sign check on these values must
     * allow -1 and -2.
     */
    public static final int CODE_NEG_1 = -1;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_8 = 8;
    public static final int CODE_10 = 10;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_16 = 16;
    public static final int CODE_18 = 18;

    public static final int CODE_20 = 20;
    public static final int CODE_NEG_2 = -2;

    public static final int CODE_7 = 7;
    public static final int CODE_11 = 11;
    public static final int CODE_15 = 15;
    public static final int CODE_17 = 17;
    public static final int CODE_19 = 19;

    /**
     * CODE_1_ALT equals CODE_1, so the two cannot be told apart by value, and both cannot be case
     * labels in the same switch.
     */
    public static final int CODE_1_ALT = 1;
    public static final int CODE_88 = 88;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int EVENT_201 = 201;
    public static final int EVENT_202 = 202;
    public static final int EVENT_301 = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
}
