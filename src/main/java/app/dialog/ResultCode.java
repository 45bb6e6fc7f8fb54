/*
 * Fifteen integer constants covering every value from -10 to 5 except zero, each named after its
 * own value; nothing in this class gives them further meaning.
 */
package app.dialog;

public final class ResultCode {
    
    public static final int CODE_NEG_6 = -6;
    public static final int CODE_NEG_2 = -2;
    public static final int CODE_NEG_8 = -8;
    public static final int CODE_5 = 5;
    public static final int CODE_NEG_5 = -5;
    public static final int CODE_3 = 3;
    public static final int CODE_1 = 1;
    public static final int CODE_NEG_10 = -10;
    public static final int CODE_NEG_3 = -3;
    public static final int CODE_NEG_4 = -4;
    public static final int CODE_NEG_7 = -7;
    public static final int CODE_NEG_1 = -1;
    public static final int CODE_2 = 2;
    public static final int CODE_4 = 4;
    public static final int CODE_NEG_9 = -9;
}
